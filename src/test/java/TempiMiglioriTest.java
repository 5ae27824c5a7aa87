/*
 * Saves TempiMigliori records to tempi_migliori.bin and loads them back; the file is deleted
 * before and after every test.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TempiMiglioriTest {

	final File file = new File("tempi_migliori.bin");

	@Before
	@After
	public void pulisci() {
		file.delete();
	}

	@Test
	public void unNomeAccentatoTornaUgualeDopoIlRiavvio() {
		TempiMigliori t = new TempiMigliori();
		// A non-ASCII name must survive saving and loading, while the untouched slot 1 loads as
		// Anonimo with 10000 seconds.
		t.addGiocatore("Nicolò", 42, TempiMigliori.PRINCIPIANTE);
		t.salva();
		TempiMigliori letti = new TempiMigliori();
		letti.carica();
		assertEquals("Nicolò", letti.getGiocatore(0).getNome());
		assertEquals(42, letti.getGiocatore(0).getSecondi());
		assertEquals("Anonimo", letti.getGiocatore(1).getNome());
		assertEquals(10000, letti.getGiocatore(1).getSecondi());
	}

	@Test
	public void unFileRovinatoLasciaIRecordInMemoria() throws Exception {
		TempiMigliori t = new TempiMigliori();
		t.addGiocatore("Mario", 50, TempiMigliori.PRINCIPIANTE);
		// A three-byte file too short to read in full makes carica keep the record already in
		// memory.
		Files.write(file.toPath(), new byte[] { 5, 'M', 'a' });
		t.carica();
		assertEquals("Mario", t.getGiocatore(0).getNome());
		assertEquals(50, t.getGiocatore(0).getSecondi());
	}
}
