/*
 * Builds and runs the main game window: a fixed-size frame with absolute positioning that holds
 * the board panel on the left and, in a column to its right, the mine and time labels and a
 * new-game button. The constructor loads the level settings before it creates the menu bar and
 * board panel, which both receive this frame, and then lays out the window. sistemaDimensioni
 * derives every size and position from the current rows and columns, so it must run again whenever
 * they change. Closing the window stops a running timer, saves the settings and ends the process.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

class CampoMinato extends JFrame {

	final String ICONA_PICCOLA = "icone/piccola.gif";

	final String ICONA_GRANDE = "icone/grande.gif";

	final String CARATTERISTICHE = "start.txt";

	JLabel mineScritta = new JLabel("Mine:", JLabel.LEFT);

	JLabel tempoScritta = new JLabel("Tempo:", JLabel.LEFT);

	JLabel mine = new JLabel("0", JLabel.RIGHT);

	JLabel tempo = new JLabel("0", JLabel.RIGHT);

	JButton nuovaPartita = new JButton("", new ImageIcon(Loader.risorsa(ICONA_GRANDE)));

	Caratteristiche caratteristiche;

	CMMenuBar menuBar;

	CMPanel cmpanel;

	InfoFrame infoFrame;

	Personalizza personalizza;

	TempiMigliori tempiMigliori;

	Toolkit toolkit = Toolkit.getDefaultToolkit();

	TopFrame topFrame;

	/**
	 * caratteristiche is created first because sistemaDimensioni, reached through
	 * costruisciInterfaccia, reads rows and columns from it.
	 */
	public CampoMinato() {
		// Crea l'istanza delle caratteristiche di gioco.
		caratteristiche = new Caratteristiche(CARATTERISTICHE);
		// Crea la barra del menu.
		menuBar = new CMMenuBar(this);
		// Crea l'istanza per gestire il tutto.
		cmpanel = new CMPanel(this);
		costruisciInterfaccia();
	}

	public void start() {
		cmpanel.start();
	}

	private void costruisciInterfaccia() {
		setTitle("Campo minato");
		setIconImage(toolkit.createImage(Loader.risorsa(ICONA_PICCOLA)));
		setBackground(new Color(192, 192, 192));
		setResizable(false);
		setJMenuBar(menuBar);
		// With a null layout, the setBounds calls in sistemaDimensioni alone place each child.
		getContentPane().setLayout(null);
		mine.setForeground(Color.black);
		tempo.setForeground(Color.black);
		nuovaPartita.setToolTipText("Nuova partita");
		nuovaPartita.addActionListener(new ButtonHandler());
		sistemaDimensioni();
		getContentPane().add(cmpanel);
		getContentPane().add(mineScritta);
		getContentPane().add(tempoScritta);
		getContentPane().add(mine);
		getContentPane().add(tempo);
		getContentPane().add(nuovaPartita);
		addWindowListener(new WindowHandler(this));
	}

	public void sistemaDimensioni() {
		// Each cell is 16 px, plus 1 px for the closing grid line, plus room for the side column
		// and margins. For example, a 16×16 board gives a window of 357×317, centred on the
		// screen.
		int w = caratteristiche.getColonne() * 16 + 1 + 100;
		int h = caratteristiche.getRighe() * 16 + 1 + 60;
		Dimension dim = toolkit.getScreenSize();
		setLocation((dim.width - w) / 2, (dim.height - h) / 2);
		setSize(w, h);
		cmpanel.setBounds(5, 5, caratteristiche.getColonne() * 16 + 1, caratteristiche.getRighe() * 16 + 1);
		mineScritta.setBounds(caratteristiche.getColonne() * 16 + 11, 5, 80, 20);
		mine.setBounds(caratteristiche.getColonne() * 16 + 11, 25, 80, 20);
		tempoScritta.setBounds(caratteristiche.getColonne() * 16 + 11, 45, 80, 20);
		tempo.setBounds(caratteristiche.getColonne() * 16 + 11, 65, 80, 20);
		// y + 40 = rows*16 + 6, which is where the panel ends (5 + rows*16 + 1), so the button's
		// bottom lines up with the board's bottom.
		nuovaPartita.setBounds(caratteristiche.getColonne() * 16 + 11, caratteristiche.getRighe() * 16 - 34, 80, 40);
	}

	public void shutdown() {
		// The timer is stopped only when it exists and is running.
		if (cmpanel != null && cmpanel.timer != null && cmpanel.timer.incorsa) {
			cmpanel.timer.stop();
		}
		setVisible(false);
		dispose();
		// Settings are saved before System.exit, since nothing after that call runs.
		caratteristiche.salva();
		System.exit(0);
	}

	/**
	 * start runs before the frame is shown.
	 */
	public static void main(String[] args) {
		CampoMinato minato = new CampoMinato();
		minato.start();
		minato.setVisible(true);
	}

	private class ButtonHandler implements ActionListener {

		public void actionPerformed(ActionEvent ev) {
			if (ev.getSource() == nuovaPartita) {
				cmpanel.startPartita();
			}
		}
	}

	private static class WindowHandler extends WindowAdapter {

		private final CampoMinato campoMinato;

		private WindowHandler(CampoMinato campoMinato) {
			this.campoMinato = campoMinato;
		}

		public void windowClosing(WindowEvent ev) {
			campoMinato.shutdown();
		}
	}
}
