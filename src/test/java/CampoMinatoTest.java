/*
 * Plays whole games of CampoMinato through Swing. Each test may write a start.txt level, builds
 * and shows the game, then sends mouse releases to cmpanel, clicks menu items and answers
 * JOptionPane dialogs. It checks the board arrays, the counter and clock labels, and the saved
 * times file. Work reaches the event thread two ways: suEdt waits for its task to finish, while
 * dopo queues a task and returns even if that task opens a modal dialog. mine, trova and coperte
 * read cmpanel's arrays, where -1 in scacchiera is a mine and true in coperto is a covered cell.
 * start.txt and tempi_migliori.bin are deleted before and after every test, so no test sees
 * another's files.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Plays the real CampoMinato as a player does: menu items, MouseEvents on cmpanel at cell pixel
 * positions, answers to the JOptionPane dialogs. The working directory is target/.
 */
public class CampoMinatoTest {

	static {
		// On JDK 17 under Xvfb the first MouseEvent made off the event thread while a window shows
		// can deadlock, so one is made before any window opens.
		new MouseEvent(new JPanel(), MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, 1, false);
	}

	/**
	 * start.txt in the working directory picks the level the game starts on; avvia writes it only
	 * when a level is given.
	 */
	final File start = new File("start.txt");

	/**
	 * The file TempiMigliori saves to and loads from, as the tests that read records back from it
	 * show.
	 */
	final File tempi = new File("tempi_migliori.bin");

	/**
	 * Set by avvia; stays null when a test fails before building the game, which chiudi checks.
	 */
	CampoMinato gioco;

	@Before
	public void pulisci() {
		start.delete();
		tempi.delete();
	}

	/**
	 * Also called partway through a test to close one game before starting another; it stops the
	 * timer, then disposes every window on the event thread, dialogs included.
	 */
	@After
	public void chiudi() throws Exception {
		if (gioco != null) {
			gioco.cmpanel.timer.stop();
		}
		for (Window w : Window.getWindows()) {
			SwingUtilities.invokeAndWait(w::dispose);
		}
		start.delete();
		tempi.delete();
	}

	/**
	 * With livello null, start.txt stays absent and the game opens on intermedio; otherwise the
	 * text is written as given, e.g. "esperto\n". It returns only once cmpanel.inGame is true, so
	 * the board exists before the test reads it.
	 */
	void avvia(String livello) throws Exception {
		if (livello != null) {
			Files.write(start.toPath(), livello.getBytes());
		}
		gioco = new CampoMinato();
		gioco.start();
		gioco.setVisible(true);
		aspetta(() -> gioco.cmpanel.inGame);
	}

	/**
	 * Polls on the calling thread 500 times, 20 ms apart, about 10 seconds in all, then fails the
	 * test.
	 */
	static void aspetta(BooleanSupplier condizione) throws Exception {
		for (int i = 0; i < 500; i++) {
			if (condizione.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condizione mai vera");
	}

	static void suEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Runs r on the event thread without waiting for a modal dialog it opens to close. */
	static void dopo(Runnable r) throws Exception {
		SwingUtilities.invokeLater(r);
		// The empty task returns once the queue reaches it; a modal dialog opened by r runs its
		// own event loop, which also runs that task, so the test goes on while the dialog stays
		// open.
		suEdt(() -> {});
	}

	void rilascia(int x, int y, int tasto) throws Exception {
		// Button 1 is sent with the left mask; any other value is sent with the right-button mask.
		// Only releases are sent, and they are what moves the game in these tests.
		int maschera = tasto == 1 ? InputEvent.BUTTON1_MASK : InputEvent.BUTTON3_MASK;
		CMPanel p = gioco.cmpanel;
		dopo(() -> p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), maschera, x, y, 1, false, tasto)));
	}

	void clicca(int riga, int col, int tasto) throws Exception {
		// Cells are 16 px squares from the panel's origin, and +8 aims at the centre: row 2,
		// column 3 becomes x 56, y 40.
		rilascia(col * 16 + 8, riga * 16 + 8, tasto);
	}

	/** The JOptionPane that shows, or null when none does. */
	static JOptionPane dialogo() {
		// Looks only at showing JDialogs and only at their content pane's direct children,
		// returning the first JOptionPane found.
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof JDialog) {
				for (Component c : ((JDialog) w).getContentPane().getComponents()) {
					if (c instanceof JOptionPane) {
						return (JOptionPane) c;
					}
				}
			}
		}
		return null;
	}

	static JOptionPane aspettaDialogo() throws Exception {
		aspetta(() -> dialogo() != null);
		return dialogo();
	}

	/** Answers OK with the given input, or Cancel when it is null, and waits for the dialog to go. */
	static void rispondi(JOptionPane pane, Object input) throws Exception {
		// Setting the value closes the dialog JOptionPane built; the input value is set first so
		// it is what the caller reads.
		suEdt(() -> {
			if (input != null) {
				pane.setInputValue(input);
			}
			pane.setValue(input == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
		});
		// The final empty task lets work queued after the dialog closes, such as the next dialog
		// or a save, run before the test checks it.
		aspetta(() -> !pane.isShowing());
		suEdt(() -> {});
	}

	int mine() {
		int n = 0;
		for (int r = 0; r < gioco.cmpanel.righe; r++) {
			for (int c = 0; c < gioco.cmpanel.colonne; c++) {
				if (gioco.cmpanel.scacchiera[r][c] == -1) {
					n++;
				}
			}
		}
		return n;
	}

	/**
	 * Scans row by row and returns the first cell whose value lies in [da, a]: (-1,-1) finds a
	 * mine, (0,8) any safe cell, (1,8) a numbered one. Throws if there is none.
	 */
	int[] trova(int da, int a) {
		for (int r = 0; r < gioco.cmpanel.righe; r++) {
			for (int c = 0; c < gioco.cmpanel.colonne; c++) {
				int v = gioco.cmpanel.scacchiera[r][c];
				if (v >= da && v <= a) {
					return new int[] { r, c };
				}
			}
		}
		throw new AssertionError("nessuna casella tra " + da + " e " + a);
	}

	/**
	 * An untouched 16x16 board gives 256.
	 */
	int coperte() {
		int n = 0;
		for (boolean[] riga : gioco.cmpanel.coperto) {
			for (boolean c : riga) {
				n += c ? 1 : 0;
			}
		}
		return n;
	}

	/** Flags every mine but those from salta on, then opens every safe cell except (sr,sc). */
	void segnaEApri(int salta, int sr, int sc) throws Exception {
		// mina++ runs only for mines, because && stops at the first false, so salta 9 flags the
		// first nine mines in row order. The second loop reads coperto afresh, so cells a zero has
		// already opened are skipped.
		CMPanel p = gioco.cmpanel;
		int mina = 0;
		for (int r = 0; r < p.righe; r++) {
			for (int c = 0; c < p.colonne; c++) {
				if (p.scacchiera[r][c] == -1 && mina++ < salta) {
					clicca(r, c, 3);
				}
			}
		}
		for (int r = 0; r < p.righe; r++) {
			for (int c = 0; c < p.colonne; c++) {
				if (p.scacchiera[r][c] != -1 && p.coperto[r][c] && !(r == sr && c == sc)) {
					clicca(r, c, 1);
				}
			}
		}
	}

	void vinci() throws Exception {
		// Integer.MAX_VALUE flags every mine, and -1,-1 matches no cell, so every safe cell is
		// opened.
		segnaEApri(Integer.MAX_VALUE, -1, -1);
	}

	@Test
	public void avvioSenzaStartTxtEConStartTxt() throws Exception {
		avvia(null);
		assertTrue(gioco.caratteristiche.isIntermedio());
		assertTrue(gioco.menuBar.menu1_3.isSelected());
		assertEquals(16, gioco.cmpanel.righe);
		assertEquals(16, gioco.cmpanel.colonne);
		assertEquals(40, mine());
		assertEquals(256, coperte());
		assertEquals("40", gioco.mine.getText());
		assertEquals("0", gioco.tempo.getText());
		// Closes this game so the next avvia starts on a new start.txt.
		chiudi();
		avvia("esperto\n");
		assertEquals(30, gioco.cmpanel.colonne);
		assertEquals(99, mine());
		chiudi();
		// Keyed lines give a custom level, shown by menu1_5.
		avvia("righe=10\ncolonne=12\nmine=20\n");
		assertTrue(gioco.menuBar.menu1_5.isSelected());
		assertEquals(10, gioco.cmpanel.righe);
		assertEquals(12, gioco.cmpanel.colonne);
		assertEquals(20, mine());
	}

	@Test
	public void apreUnNumeroDaSoloEUnoZeroFinoAiNumeri() throws Exception {
		avvia("principiante\n");
		// A numbered cell opens alone, leaving 63 of the 64 beginner cells covered.
		int[] n = trova(1, 8);
		clicca(n[0], n[1], 1);
		assertFalse(gioco.cmpanel.coperto[n[0]][n[1]]);
		assertEquals(63, coperte());
		CMPanel p = gioco.cmpanel;
		// Random boards: several deals, so that every side of the fill meets a number.
		for (int partita = 0; partita < 30; partita++) {
			suEdt(gioco.menuBar.menu1_1::doClick);
			int[] z = trova(0, 0);
			clicca(z[0], z[1], 1);
			for (int r = 0; r < 8; r++) {
				for (int c = 0; c < 8; c++) {
					boolean vicinoZeroAperto = false;
					for (int i = Math.max(0, r - 1); i <= Math.min(7, r + 1); i++) {
						for (int j = Math.max(0, c - 1); j <= Math.min(7, c + 1); j++) {
							// The range includes the cell itself, so an opened zero counts as its
							// own neighbour.
							vicinoZeroAperto |= !p.coperto[i][j] && p.scacchiera[i][j] == 0;
						}
					}
					// Opened exactly: the cells round an opened zero, and nothing else.
					assertEquals(r + "," + c, vicinoZeroAperto, !p.coperto[r][c]);
				}
			}
			assertTrue(p.inGame);
		}
	}

	@Test
	public void segnaBandierinaPuntoInterrogativoENiente() throws Exception {
		avvia("principiante\n");
		CMPanel p = gioco.cmpanel;
		int[] s = trova(0, 8);
		// A flag lowers the counter from 10 to 9, and a left click on a flagged cell leaves it
		// covered. A second right click gives mark 2 and restores the counter; a third clears the
		// mark.
		clicca(s[0], s[1], 3);
		assertEquals(1, p.segnale[s[0]][s[1]]);
		assertEquals("9", gioco.mine.getText());
		clicca(s[0], s[1], 1);
		assertTrue(p.coperto[s[0]][s[1]]);
		clicca(s[0], s[1], 3);
		assertEquals(2, p.segnale[s[0]][s[1]]);
		assertEquals("10", gioco.mine.getText());
		clicca(s[0], s[1], 3);
		assertEquals(0, p.segnale[s[0]][s[1]]);
		assertEquals("10", gioco.mine.getText());
		// Sixteen right clicks, column by column, on rows 0 and 1. The first ten take the counter
		// from 10 to 0; the later ones, including (0,7) and (1,7), leave their cells unmarked.
		for (int c = 0; c < 8; c++) {
			clicca(0, c, 3);
			clicca(1, c, 3);
		}
		assertEquals("0", gioco.mine.getText());
		assertEquals(0, p.segnale[0][7] + p.segnale[1][7]);
	}

	@Test
	public void ilTempoParteAlPrimoClickESiFermaConUnaNuovaPartita() throws Exception {
		avvia(null);
		// Over a second with no click, the clock must still read 0.
		Thread.sleep(1200);
		assertEquals("0", gioco.tempo.getText());
		int[] s = trova(0, 8);
		clicca(s[0], s[1], 3);
		// A right click alone starts the clock.
		aspetta(() -> !gioco.tempo.getText().equals("0"));
		suEdt(() -> gioco.menuBar.menu1_1.doClick());
		assertFalse(gioco.cmpanel.timer.incorsa);
		Thread.sleep(1200);
		assertEquals("0", gioco.tempo.getText());
	}

	@Test
	public void unaMinaFinisceLaPartita() throws Exception {
		avvia(null);
		int[] m = trova(-1, -1);
		int[] s = trova(0, 8);
		// Opening a mine ends the game, stops the timer and uncovers the mine. After that, left
		// and right clicks on a safe cell neither open nor mark it.
		clicca(m[0], m[1], 1);
		assertFalse(gioco.cmpanel.inGame);
		assertFalse(gioco.cmpanel.timer.incorsa);
		assertFalse(gioco.cmpanel.coperto[m[0]][m[1]]);
		clicca(s[0], s[1], 1);
		clicca(s[0], s[1], 3);
		assertTrue(gioco.cmpanel.coperto[s[0]][s[1]]);
		assertEquals(0, gioco.cmpanel.segnale[s[0]][s[1]]);
	}

	@Test
	public void vittoriaChiedeIlNomeESalvaIlTempo() throws Exception {
		avvia("principiante\n");
		vinci();
		assertFalse(gioco.cmpanel.inGame);
		// Names of 2 and 21 characters each bring an error pane, and answering it brings the name
		// prompt back.
		for (String nome : new String[] { "ab", "abcdefghijklmnopqrstu" }) {
			rispondi(aspettaDialogo(), nome);
			JOptionPane errore = aspettaDialogo();
			assertEquals("Il nome deve avere lunghezza compresa tra i 3 e i 20 caratteri", errore.getMessage());
			rispondi(errore, "");
		}
		JOptionPane pane = aspettaDialogo();
		assertEquals("Introduci il tuo nome:", pane.getMessage());
		rispondi(pane, "Mario");
		assertEquals("Mario", gioco.tempiMigliori.getGiocatore(0).getNome());
		// The record stores cmpanel.tempo as its seconds. A fresh TempiMigliori loaded from the
		// file sees the same values, with slot 1 still at the default.
		assertEquals(gioco.cmpanel.tempo, gioco.tempiMigliori.getGiocatore(0).getSecondi());
		TempiMigliori letti = new TempiMigliori();
		letti.carica();
		assertEquals("Mario", letti.getGiocatore(0).getNome());
		assertEquals(gioco.cmpanel.tempo, letti.getGiocatore(0).getSecondi());
		assertEquals("Anonimo", letti.getGiocatore(1).getNome());
	}

	@Test
	public void suUnLivelloPersonalizzatoNessunRecord() throws Exception {
		// A 9x9 board with 10 mines is a custom level, so a win asks for no name and writes no
		// file.
		avvia("righe=9\ncolonne=9\nmine=10\n");
		vinci();
		assertFalse(gioco.cmpanel.inGame);
		assertNull(dialogo());
		assertFalse(tempi.exists());
	}

	@Test
	public void unaPartitaPersaConIlContatoreAZeroNonEUnaVittoria() throws Exception {
		avvia("principiante\n");
		// Flags one safe cell, flags nine of the ten mines and opens every other safe cell. The
		// counter is then 0 while the game goes on.
		int[] s = trova(0, 8);
		clicca(s[0], s[1], 3);
		segnaEApri(9, s[0], s[1]);
		assertEquals(0, gioco.cmpanel.mine);
		assertTrue(gioco.cmpanel.inGame);
		int[] ultima = null;
		for (int r = 0; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				// segnale 0 leaves out the nine flagged mines, so this finds the one mine left
				// unflagged.
				if (gioco.cmpanel.scacchiera[r][c] == -1 && gioco.cmpanel.segnale[r][c] == 0) {
					ultima = new int[] { r, c };
				}
			}
		}
		clicca(ultima[0], ultima[1], 1);
		assertFalse(gioco.cmpanel.inGame);
		assertNull(dialogo());
		assertFalse(tempi.exists());
	}

	@Test
	public void annullareIlNomeNonToccaITempiSalvati() throws Exception {
		TempiMigliori t = new TempiMigliori();
		// Saves a record before the game so the test can check that cancelling the prompt leaves
		// the file unchanged, byte for byte.
		t.addGiocatore("Luigi", 9000, 1);
		t.salva();
		byte[] prima = Files.readAllBytes(tempi.toPath());
		avvia("principiante\n");
		vinci();
		rispondi(aspettaDialogo(), null);
		assertNull(dialogo());
		assertArrayEquals(prima, Files.readAllBytes(tempi.toPath()));
	}

	@Test
	public void unRilascioFuoriDallaGrigliaNonFaNiente() throws Exception {
		avvia(null);
		// Releases left of, above, diagonally outside, and right of and below the 256 px grid (258
		// = 16*16+2). None opens, marks or starts the timer.
		rilascia(-4, 3 * 16 + 8, 1);
		rilascia(8, -4, 1);
		rilascia(-15, -15, 3);
		rilascia(16 * 16 + 2, 8, 1);
		rilascia(8, 16 * 16 + 2, 3);
		assertEquals(256, coperte());
		assertEquals(0, gioco.cmpanel.segnale[0][0] + gioco.cmpanel.segnale[3][0]);
		assertFalse(gioco.cmpanel.timer.incorsa);
	}

	@Test
	public void nuovaPartitaDalMenuEDalBottone() throws Exception {
		avvia(null);
		// Each entry point runs after a cell has been opened and a mine flagged, so it is checked
		// against a game in progress.
		for (Runnable nuova : new Runnable[] { gioco.menuBar.menu1_1::doClick, gioco.nuovaPartita::doClick }) {
			int[] s = trova(0, 8);
			int[] m = trova(-1, -1);
			clicca(s[0], s[1], 1);
			clicca(m[0], m[1], 3);
			int[][] vecchia = gioco.cmpanel.scacchiera;
			suEdt(nuova);
			// A new array object shows the board was dealt again, not cleared in place.
			assertNotSame(vecchia, gioco.cmpanel.scacchiera);
			assertEquals(256, coperte());
			assertEquals(40, mine());
			assertEquals("40", gioco.mine.getText());
			assertEquals("0", gioco.tempo.getText());
			assertTrue(gioco.cmpanel.inGame);
		}
	}

	@Test
	public void iLivelliCambianoGrigliaMineEFinestra() throws Exception {
		avvia(null);
		// Each row holds a menu item with its expected rows, columns and mines. Intermedio comes
		// last so the final check sees the level restored.
		Object[][] livelli = { { gioco.menuBar.menu1_2, 8, 8, 10 }, { gioco.menuBar.menu1_4, 16, 30, 99 }, { gioco.menuBar.menu1_3, 16, 16, 40 } };
		for (Object[] l : livelli) {
			suEdt(((javax.swing.JMenuItem) l[0])::doClick);
			aspetta(() -> gioco.cmpanel.inGame);
			assertEquals(l[1], gioco.cmpanel.righe);
			assertEquals(l[2], gioco.cmpanel.colonne);
			assertEquals(l[3], mine());
			// The window is columns*16+101 wide and rows*16+61 high, e.g. esperto, 30x16, gives
			// 581 by 317.
			assertEquals((int) l[2] * 16 + 101, gioco.getWidth());
			assertEquals((int) l[1] * 16 + 61, gioco.getHeight());
		}
		assertTrue(gioco.caratteristiche.isIntermedio());
	}

	/**
	 * Opens the dialog through dopo so the test thread goes on even if it is modal, then waits for
	 * it to show.
	 */
	Personalizza apriPersonalizza() throws Exception {
		dopo(gioco.menuBar.menu1_5::doClick);
		aspetta(() -> gioco.personalizza != null && gioco.personalizza.isShowing());
		return gioco.personalizza;
	}

	void scrivi(Personalizza p, String righe, String colonne, String mine) throws Exception {
		suEdt(() -> {
			p.campoAltezza.setText(righe);
			p.campoLarghezza.setText(colonne);
			p.campoMine.setText(mine);
		});
		// OK goes through dopo because bad values open an error pane.
		dopo(p.bottoneOk::doClick);
	}

	@Test
	public void personalizzaCreaUnLivelloOScegliUnPreset() throws Exception {
		avvia(null);
		Personalizza p = apriPersonalizza();
		scrivi(p, "10", "12", "20");
		aspetta(() -> !p.isShowing() && gioco.cmpanel.inGame);
		assertTrue(gioco.caratteristiche.isPersonalizzato());
		assertTrue(gioco.menuBar.menu1_5.isSelected());
		assertEquals(12, gioco.cmpanel.colonne);
		assertEquals(20, mine());
		apriPersonalizza();
		// 8x8 with 10 mines matches principiante, so the level becomes that preset rather than a
		// custom one.
		scrivi(p, "8", "8", "10");
		aspetta(() -> !p.isShowing() && gioco.cmpanel.inGame);
		assertTrue(gioco.caratteristiche.isPrincipiante());
		assertTrue(gioco.menuBar.menu1_2.isSelected());
		apriPersonalizza();
		// An empty mine field gives an error. The dialog stays open with the last accepted values,
		// 8 and 8, and the level is unchanged.
		scrivi(p, "10", "40", "");
		JOptionPane errore = aspettaDialogo();
		assertEquals("Hai inserito dei valori non validi", errore.getMessage());
		rispondi(errore, "");
		assertTrue(p.isShowing());
		assertEquals("8", p.campoLarghezza.getText());
		assertEquals("8", p.campoMine.getText());
		assertTrue(gioco.caratteristiche.isPrincipiante());
	}

	@Test
	public void ilMenuMostraIlLivelloSePersonalizzaNonCambiaNiente() throws Exception {
		avvia(null);
		// Cancel, closing the window, and OK with the fields untouched each leave intermedio
		// selected.
		Personalizza p = apriPersonalizza();
		dopo(p.bottoneAnnulla::doClick);
		aspetta(() -> gioco.menuBar.menu1_3.isSelected());
		apriPersonalizza();
		dopo(() -> p.dispatchEvent(new WindowEvent(p, WindowEvent.WINDOW_CLOSING)));
		aspetta(() -> gioco.menuBar.menu1_3.isSelected());
		apriPersonalizza();
		dopo(p.bottoneOk::doClick);
		aspetta(() -> !p.isShowing());
		suEdt(() -> {});
		assertTrue(gioco.menuBar.menu1_3.isSelected());
		assertTrue(gioco.caratteristiche.isIntermedio());
	}

	@Test
	public void tempiMiglioriMostraEResetta() throws Exception {
		// One record for each level index, 0 to 2, which the frame shows in rows 1 to 3, names in
		// column 2 and times in column 3.
		TempiMigliori t = new TempiMigliori();
		t.addGiocatore("Anna", 7, 0);
		t.addGiocatore("Bruno", 80, 1);
		t.addGiocatore("Carla", 300, 2);
		t.salva();
		avvia(null);
		dopo(gioco.menuBar.menu1_6::doClick);
		aspetta(() -> gioco.topFrame != null && gioco.topFrame.isShowing());
		TopFrame f = gioco.topFrame;
		assertEquals("Anna", f.label1_2.getText());
		assertEquals("80", f.label2_3.getText());
		assertEquals("Carla", f.label3_2.getText());
		// button2 resets every level to Anonimo with 10000 seconds, both on screen and in the
		// file.
		suEdt(f.button2::doClick);
		assertEquals("Anonimo", f.label1_2.getText());
		assertEquals("10000", f.label3_3.getText());
		TempiMigliori letti = new TempiMigliori();
		letti.carica();
		assertEquals("Anonimo", letti.getGiocatore(0).getNome());
		assertEquals(10000, letti.getGiocatore(0).getSecondi());
		dopo(f.button1::doClick);
		aspetta(() -> !f.isShowing());
	}

	@Test
	public void informazioniConSPremuto() throws Exception {
		avvia(null);
		dopo(gioco.menuBar.menu2_1::doClick);
		aspetta(() -> gioco.infoFrame != null && gioco.infoFrame.isShowing());
		InfoFrame f = gioco.infoFrame;
		// Holding S swaps the icon to immagineSauron2, and releasing S swaps it back.
		assertSame(f.immagineSauron1, f.etichettaSauron.getIcon());
		suEdt(() -> f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_S, 's')));
		assertSame(f.immagineSauron2, f.etichettaSauron.getIcon());
		suEdt(() -> f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_S, 's')));
		assertSame(f.immagineSauron1, f.etichettaSauron.getIcon());
	}
}
