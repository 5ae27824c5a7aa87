/*
 * Modal information dialog owned by the main frame. It shows a bordered background image with a
 * picture over it, four centred text labels and a link label, all placed by absolute bounds.
 * mostra centres it over the owner and shows it. Holding S swaps the picture for the second image
 * and releasing S restores the first. Closing the window also restores the first image, so each
 * new showing starts from it.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

class InfoFrame extends JDialog {

	private static final int WIDTH = 400;

	private static final int HEIGHT = 260;

	private static final String SFONDO = "img/sfondo.jpg";

	private static final String SAURON1 = "img/sauron1.gif";

	private static final String SAURON2 = "img/sauron2.gif";

	private static final String ICONA_GRANDE = "icone/grande.gif";

	private static final String ICONA_E = "icone/e.gif";

	private CampoMinato owner;

	JLabel etichettaSfondo;

	JLabel etichettaSauron;

	JLabel link;

	ImageIcon immagineSfondo;

	ImageIcon immagineSauron1;

	ImageIcon immagineSauron2;

	JLabel[] etichette;

	public InfoFrame(CampoMinato owner) {
		// Because the dialog is modal, setVisible(true) in mostra does not return until the dialog
		// is hidden.
		super(owner, true);
		this.owner = owner;
		costruisciInterfaccia();
	}

	private void costruisciInterfaccia() {
		setTitle("Informazioni...");
		setSize(WIDTH, HEIGHT);
		setResizable(false);
		immagineSfondo = new ImageIcon(Loader.risorsa(SFONDO));
		immagineSauron1 = new ImageIcon(Loader.risorsa(SAURON1));
		immagineSauron2 = new ImageIcon(Loader.risorsa(SAURON2));
		etichettaSfondo = new JLabel(immagineSfondo);
		etichettaSauron = new JLabel(immagineSauron1);
		etichettaSfondo.setBounds(5, 5, immagineSfondo.getIconWidth(), immagineSfondo.getIconHeight());
		etichettaSauron.setBounds(25, 35, immagineSauron1.getIconWidth(), immagineSauron1.getIconHeight());
		etichettaSfondo.setBorder(new LineBorder(Color.black, 1));
		etichettaSauron.setBorder(new EtchedBorder());
		etichette = new JLabel[4];
		etichette[0] = new JLabel("Campo minato", new ImageIcon(Loader.risorsa(ICONA_GRANDE)), JLabel.CENTER);
		etichette[1] = new JLabel("Build 1.2001.10", JLabel.CENTER);
		etichette[2] = new JLabel("By Autore Esempio", JLabel.CENTER);
		etichette[3] = new JLabel("Ottobre 2001", JLabel.CENTER);
		link = new JLabel("www.esempio.example", new ImageIcon(Loader.risorsa(ICONA_E)), JLabel.CENTER);
		link.setFont(new Font("Dialog", Font.PLAIN, 12));
		link.setForeground(Color.black);
		// y = 260 − 20 − 20 − 19 = 201, which sets the link below the four text labels.
		link.setBounds(216, HEIGHT - 20 - 20 - 19, 170, 20);
		getContentPane().setLayout(null);
		getContentPane().add(link);
		// Swing paints components added earlier on top, so the picture label stays visible over
		// the background added after it.
		getContentPane().add(etichettaSauron);
		getContentPane().add(etichettaSfondo);
		for (int i = 0; i < etichette.length; i++) {
			// Rows start at y = 35, 69, 103 and 137; each is 32 px tall with a 2 px gap.
			etichette[i].setBounds(216, 35 + i * 34, 170, 32);
			getContentPane().add(etichette[i]);
		}
		addWindowListener(new WindowHandler(this));
		addKeyListener(new KeyHandler(this));
	}

	public void mostra() {
		Dimension dim = owner.getSize();
		Point loc = owner.getLocation();
		// An owner of 357×317 at (100, 100) places the dialog at (79, 128). The x offset is
		// negative because the dialog is wider than the owner.
		setLocation(loc.x + ((dim.width - WIDTH) / 2), loc.y + ((dim.height - HEIGHT) / 2));
		setVisible(true);
	}

	private static class WindowHandler extends WindowAdapter {

		private final InfoFrame infoFrame;

		private WindowHandler(InfoFrame infoFrame) {
			this.infoFrame = infoFrame;
		}

		public void windowClosing(WindowEvent ev) {
			infoFrame.setVisible(false);
			// This resets the picture in case the window is closed while S is still held.
			infoFrame.etichettaSauron.setIcon(infoFrame.immagineSauron1);
		}
	}

	private static class KeyHandler extends KeyAdapter {

		boolean alt;

		private final InfoFrame infoFrame;

		private KeyHandler(InfoFrame infoFrame) {
			this.infoFrame = infoFrame;
			alt = false;
		}

		public void keyPressed(KeyEvent ev) {
			if (ev.getKeyCode() == KeyEvent.VK_S) {
				infoFrame.etichettaSauron.setIcon(infoFrame.immagineSauron2);
			}
		}

		public void keyReleased(KeyEvent ev) {
			if (ev.getKeyCode() == KeyEvent.VK_S) {
				infoFrame.etichettaSauron.setIcon(infoFrame.immagineSauron1);
			}
		}
	}
}
