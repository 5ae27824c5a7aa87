/*
 * Holds the board size, the mine count and which of four levels is active, and saves them to a
 * text file as either a single preset keyword or lines of the form righe=, colonne= and mine=.
 * setPersonalizzato turns custom values back into a preset when they match it exactly; otherwise
 * it clamps rows to 8–24, columns to 8–30 and mines to 10–80% of the cells. After any setter,
 * exactly one level flag is true.
 */
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.StringTokenizer;

public class Caratteristiche {

	private String fileName;

	private int righe;

	private int colonne;

	private int mine;

	private boolean principiante;

	private boolean intermedio;

	private boolean esperto;

	private boolean personalizzato;

	public Caratteristiche(String fileName) {
		this.fileName = fileName;
		carica();
	}

	public void carica() {
		try {
			// This flag serves as a marker. Each preset setter clears it, so after the loop it
			// stays true only when no keyword line was read.
			personalizzato = true;
			// Any exception here, including a missing file, falls through to the catch and gives
			// intermediate settings.
			BufferedReader file = new BufferedReader(new FileReader(fileName));
			String riga = null;
			int r = 0, c = 0, m = 0;
			while ((riga = file.readLine()) != null) {
				if (riga.equals("principiante")) {
					setPrincipiante();
					break;
				}
				if (riga.equals("intermedio")) {
					setIntermedio();
					break;
				}
				if (riga.equals("esperto")) {
					setEsperto();
					break;
				}
				// Unknown keys are skipped, a key without a value keeps its earlier number, a
				// later duplicate wins, and a value that is not a number becomes 0. For example,
				// righe=abc gives 0, which setRighe raises to 8.
				StringTokenizer st = new StringTokenizer(riga, "=");
				String arg = st.hasMoreTokens() ? st.nextToken() : "";
				if (arg.equals("righe")) {
					if (st.hasMoreTokens()) {
						try {
							r = Integer.parseInt(st.nextToken());
						} catch (NumberFormatException e) {
							r = 0;
						}
					}
					continue;
				}
				if (arg.equals("colonne")) {
					if (st.hasMoreTokens()) {
						try {
							c = Integer.parseInt(st.nextToken());
						} catch (NumberFormatException e) {
							c = 0;
						}
					}
					continue;
				}
				if (arg.equals("mine")) {
					if (st.hasMoreTokens()) {
						try {
							m = Integer.parseInt(st.nextToken());
						} catch (NumberFormatException e) {
							m = 0;
						}
					}
					continue;
				}
			}
			file.close();
			// Keys that are absent stay 0 and are clamped. An empty file gives (0, 0, 0), which
			// becomes an 8×8 custom board with floor(64 × 0.1) = 6 mines.
			if (personalizzato) {
				setPersonalizzato(r, c, m);
			}
		} catch (Exception e) {
			setIntermedio();
		}
	}

	/**
	 * Write errors are silently ignored. A preset is stored as its keyword alone.
	 */
	public void salva() {
		try {
			FileOutputStream file = new FileOutputStream(fileName);
			if (isPrincipiante()) {
				file.write("principiante\n".getBytes());
			} else if (isIntermedio()) {
				file.write("intermedio\n".getBytes());
			} else if (isEsperto()) {
				file.write("esperto\n".getBytes());
			} else {
				file.write(("righe=" + righe + "\n").getBytes());
				file.write(("colonne=" + colonne + "\n").getBytes());
				file.write(("mine=" + mine + "\n").getBytes());
			}
			file.close();
		} catch (Exception e) {
		}
	}

	private void setRighe(int righe) {
		if (righe > 24) {
			this.righe = 24;
		} else if (righe < 8) {
			this.righe = 8;
		} else {
			this.righe = righe;
		}
	}

	private void setColonne(int colonne) {
		if (colonne > 30) {
			this.colonne = 30;
		} else if (colonne < 8) {
			this.colonne = 8;
		} else {
			this.colonne = colonne;
		}
	}

	/**
	 * This reads the current righe and colonne, so it must run after setRighe and setColonne. On a
	 * 10×10 board the mine count is held to 10–80.
	 */
	private void setMine(int mine) {
		int mmax = (int) Math.floor(righe * colonne * 0.8);
		int mmin = (int) Math.floor(righe * colonne * 0.1);
		if (mine > mmax) {
			this.mine = mmax;
		} else if (mine < mmin) {
			this.mine = mmin;
		} else {
			this.mine = mine;
		}
	}

	public int getRighe() {
		return righe;
	}

	public int getColonne() {
		return colonne;
	}

	public int getMine() {
		return mine;
	}

	public void setPrincipiante() {
		righe = 8;
		colonne = 8;
		mine = 10;
		principiante = true;
		intermedio = false;
		esperto = false;
		personalizzato = false;
	}

	public void setIntermedio() {
		righe = 16;
		colonne = 16;
		mine = 40;
		principiante = false;
		intermedio = true;
		esperto = false;
		personalizzato = false;
	}

	public void setEsperto() {
		righe = 16;
		colonne = 30;
		mine = 99;
		principiante = false;
		intermedio = false;
		esperto = true;
		personalizzato = false;
	}

	/**
	 * Each preset setter overwrites the fields, and the arguments are then compared against them:
	 * (16, 30, 99) ends as expert. The match uses the raw arguments, so (5, 8, 10) clamps to 8×8
	 * with 10 mines yet stays custom.
	 */
	public void setPersonalizzato(int righe, int colonne, int mine) {
		setPrincipiante();
		if (righe != this.righe || colonne != this.colonne || mine != this.mine) {
			setIntermedio();
			if (righe != this.righe || colonne != this.colonne || mine != this.mine) {
				setEsperto();
				if (righe != this.righe || colonne != this.colonne || mine != this.mine) {
					esperto = false;
					personalizzato = true;
					setRighe(righe);
					setColonne(colonne);
					setMine(mine);
				}
			}
		}
	}

	public boolean isPrincipiante() {
		return principiante;
	}

	public boolean isIntermedio() {
		return intermedio;
	}

	public boolean isEsperto() {
		return esperto;
	}

	public boolean isPersonalizzato() {
		return personalizzato;
	}

	/**
	 * For example, intermediate gives "intermedio;righe=16;colonne=16;mine=40;".
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		if (isPrincipiante()) {
			buff.append("principiante;");
		} else if (isIntermedio()) {
			buff.append("intermedio;");
		} else if (isEsperto()) {
			buff.append("esperto;");
		} else if (isPersonalizzato()) {
			buff.append("personalizzato;");
		}
		buff.append("righe=").append(righe).append(";");
		buff.append("colonne=").append(colonne).append(";");
		buff.append("mine=").append(mine).append(";");
		return buff.toString();
	}
}
