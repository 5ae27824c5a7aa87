import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TempiMigliori {

	private final String fileName = "tempi_migliori.bin";

	public static final int PRINCIPIANTE = 0;

	public static final int INTERMEDIO = 1;

	public static final int ESPERTO = 2;

	private Giocatore[] memorizzati = new Giocatore[3];

	public TempiMigliori() {
		set();
	}

	/**
	 * Replaces the record only on a strictly lower time, so a tie keeps the earlier holder.
	 * difficolta must be 0 to 2.
	 */
	public void addGiocatore(String nome, int secondi, int difficolta) {
		Giocatore g = new Giocatore(nome, secondi);
		if (memorizzati[difficolta].getSecondi() > g.getSecondi()) {
			memorizzati[difficolta] = g;
		}
	}

	public Giocatore getGiocatore(int difficolta) {
		return memorizzati[difficolta];
	}

	/**
	 * Per slot: one length byte, the name bytes, then seconds as four big-endian bytes. Errors are
	 * ignored.
	 */
	public void salva() {
		try {
			OutputStream os = new FileOutputStream(fileName);
			Giocatore g;
			for (int i = 0; i < 3; i++) {
				g = memorizzati[i];
				// write keeps only the low 8 bits of the length. One Latin-1 byte a character, as
				// carica reads it.
				os.write(g.getNome().length());
				os.write(g.getNome().getBytes("ISO-8859-1"));
				os.write(g.getSecondi() >>> 24);
				os.write(g.getSecondi() >>> 16);
				os.write(g.getSecondi() >>> 8);
				os.write(g.getSecondi());
			}
			os.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Reads into a new array and swaps it in only after all three slots succeed, so any failure
	 * keeps the current records. The file is closed either way.
	 */
	public void carica() {
		try (InputStream is = new FileInputStream(fileName)) {
			Giocatore[] _memorizzati = new Giocatore[3];
			int n, l;
			for (int i = 0; i < 3; i++) {
				l = is.read();
				StringBuffer sb = new StringBuffer(l);
				for (int j = 0; j < l; j++) {
					sb.append((char) is.read());
				}
				// Rebuilds the big-endian int written by salva.
				n = (is.read() << 24) | (is.read() << 16) | (is.read() << 8) | is.read();
				_memorizzati[i] = new Giocatore(sb.toString(), n);
			}
			memorizzati = _memorizzati;
		} catch (Exception e) {
		}
	}

	/**
	 * Placeholder records; any time below 10000 seconds replaces them.
	 */
	private void set() {
		memorizzati[PRINCIPIANTE] = new Giocatore("Anonimo", 10000);
		memorizzati[INTERMEDIO] = new Giocatore("Anonimo", 10000);
		memorizzati[ESPERTO] = new Giocatore("Anonimo", 10000);
	}

	public void reset() {
		set();
		// Also overwrites the file with the placeholders.
		salva();
	}

	public class Giocatore {

		private String nome;

		private int secondi;

		public Giocatore(String nome, int secondi) {
			this.nome = nome;
			this.secondi = secondi;
		}

		public String getNome() {
			return nome;
		}

		public int getSecondi() {
			return secondi;
		}
	}
}
