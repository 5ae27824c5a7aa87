/*
 * Checks that a Caratteristiche level written with salva is read back by a new instance on the
 * same file, and how custom sizes are clamped.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class CaratteristicheTest {

	/**
	 * A separate file, deleted after each test, so these tests never touch start.txt.
	 */
	final String nome = "caratteristiche_prova.txt";

	@After
	public void pulisci() {
		new File(nome).delete();
	}

	@Test
	public void ilLivelloSalvatoVieneRiletto() throws Exception {
		Caratteristiche c = new Caratteristiche(nome);
		c.setEsperto();
		c.salva();
		assertTrue(new Caratteristiche(nome).isEsperto());
		c.setPersonalizzato(10, 12, 20);
		c.salva();
		Caratteristiche letta = new Caratteristiche(nome);
		assertTrue(letta.isPersonalizzato());
		assertEquals("personalizzato;righe=10;colonne=12;mine=20;", letta.toString());
		// Out-of-range keyed values are clamped on load: rows 99 become 24, columns 3 become 8,
		// mines 1000 become 153.
		Files.write(new File(nome).toPath(), "righe=99\ncolonne=3\nmine=1000\n".getBytes());
		assertEquals("personalizzato;righe=24;colonne=8;mine=153;", new Caratteristiche(nome).toString());
	}

	@Test
	public void limitiDiRigheColonneEMine() {
		Caratteristiche c = new Caratteristiche(nome);
		// Rows 5 become 8, columns 40 become 30, and 1 mine becomes 24.
		c.setPersonalizzato(5, 40, 1);
		assertEquals("personalizzato;righe=8;colonne=30;mine=24;", c.toString());
		// Values that clamp onto a preset stay personalizzato.
		c.setPersonalizzato(7, 8, 10);
		assertEquals("personalizzato;righe=8;colonne=8;mine=10;", c.toString());
	}
}
