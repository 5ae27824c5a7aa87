/*
 * Modal dialog for entering a custom board. ask fills the three fields from the current settings,
 * centres the dialog over the owner and shows it. OK, or Enter in any field or on OK, runs
 * confirmChange. There, rows outside 8–24 and columns outside 8–30 go back to their current
 * values, and mines are clamped to 10–80% of the resulting cells. Any correction writes the fixed
 * value into its field, shows a message and keeps the dialog open. Valid, changed input updates
 * the owner's settings, resizes the frame and starts a new game. Annulla, Enter on Annulla and
 * closing the window only hide the dialog.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

class Personalizza extends JDialog {

	private static final int WIDTH = 200;

	private static final int HEIGHT = 180;

	CampoMinato owner;

	JLabel etichettaAltezza = new JLabel("Altezza:");

	JLabel etichettaLarghezza = new JLabel("Larghezza:");

	JLabel etichettaMine = new JLabel("Mine:");

	JTextField campoAltezza = new JTextField();

	JTextField campoLarghezza = new JTextField();

	JTextField campoMine = new JTextField();

	JButton bottoneOk = new JButton("OK");

	JButton bottoneAnnulla = new JButton("Annulla");

	public Personalizza(CampoMinato owner) {
		// Because the dialog is modal, setVisible(true) in ask blocks until the dialog is hidden.
		super(owner, true);
		this.owner = owner;
		costruisciInterfaccia();
	}

	private void costruisciInterfaccia() {
		setTitle("Personalizza...");
		setSize(WIDTH, HEIGHT);
		setResizable(false);
		etichettaAltezza.setBounds(15, 20, 90, 18);
		etichettaLarghezza.setBounds(15, 50, 90, 18);
		etichettaMine.setBounds(15, 80, 90, 18);
		campoAltezza.setBounds(135, 20, 50, 18);
		campoLarghezza.setBounds(135, 50, 50, 18);
		campoMine.setBounds(135, 80, 50, 18);
		bottoneOk.setBounds(15, 120, 80, 20);
		bottoneAnnulla.setBounds(105, 120, 80, 20);
		// One shared handler serves the three fields and both buttons. It tells Annulla apart by
		// the event source.
		KeyHandler keyHandler = new KeyHandler(this);
		campoAltezza.addKeyListener(keyHandler);
		campoLarghezza.addKeyListener(keyHandler);
		campoMine.addKeyListener(keyHandler);
		bottoneOk.addKeyListener(keyHandler);
		bottoneAnnulla.addKeyListener(keyHandler);
		// Selecting the whole text on focus lets typing replace the old number.
		FocusHandler fh = new FocusHandler(this);
		campoAltezza.addFocusListener(fh);
		campoLarghezza.addFocusListener(fh);
		campoMine.addFocusListener(fh);
		ButtonHandler buttonHandler = new ButtonHandler();
		bottoneOk.addActionListener(buttonHandler);
		bottoneAnnulla.addActionListener(buttonHandler);
		getContentPane().setLayout(null);
		getContentPane().add(etichettaAltezza);
		getContentPane().add(etichettaLarghezza);
		getContentPane().add(etichettaMine);
		getContentPane().add(campoAltezza);
		getContentPane().add(campoLarghezza);
		getContentPane().add(campoMine);
		getContentPane().add(bottoneOk);
		getContentPane().add(bottoneAnnulla);
		addWindowListener(new WindowHandler(this));
	}

	public void ask() {
		Dimension dim = owner.getSize();
		Point loc = owner.getLocation();
		setLocation(loc.x + ((dim.width - WIDTH) / 2), loc.y + ((dim.height - HEIGHT) / 2));
		// The fields are refilled on each showing, so edits left from an earlier cancel are lost.
		campoAltezza.setText(String.valueOf(owner.caratteristiche.getRighe()));
		campoLarghezza.setText(String.valueOf(owner.caratteristiche.getColonne()));
		campoMine.setText(String.valueOf(owner.caratteristiche.getMine()));
		campoAltezza.requestFocus();
		setVisible(true);
	}

	private void confirmChange() {
		int oldR = owner.caratteristiche.getRighe();
		int oldC = owner.caratteristiche.getColonne();
		int oldM = owner.caratteristiche.getMine();
		// The first parse failure stops parsing, so that field and any after it stay 0 and are
		// corrected below. For example, text in Altezza also resets Larghezza to the current width
		// and raises the mines to the minimum.
		int r = 0, c = 0, m = 0;
		try {
			r = Integer.parseInt(campoAltezza.getText());
			c = Integer.parseInt(campoLarghezza.getText());
			m = Integer.parseInt(campoMine.getText());
		} catch (NumberFormatException e) {
		}
		boolean errore = false;
		if (r < 8 || r > 24) {
			r = oldR;
			campoAltezza.setText(String.valueOf(r));
			errore = true;
		}
		if (c < 8 || c > 30) {
			c = oldC;
			campoLarghezza.setText(String.valueOf(c));
			errore = true;
		}
		// Limiti delle mine calcolati sulle nuove dimensioni.
		int mmax = (int) Math.floor(r * c * 0.8);
		// For 16×30 the bounds are floor(480 × 0.8) = 384 and floor(480 × 0.1) = 48.
		int mmin = (int) Math.floor(r * c * 0.1);
		if (m > mmax) {
			m = mmax;
			campoMine.setText(String.valueOf(m));
			errore = true;
		}
		// Since mmin ≤ mmax, at most one of these two clamps applies.
		if (m < mmin) {
			m = mmin;
			campoMine.setText(String.valueOf(m));
			errore = true;
		}
		if (errore) {
			JOptionPane.showMessageDialog(this, "Hai inserito dei valori non validi");
			// This repaints the dialog so the corrected field values show after the message box
			// closes.
			update(getGraphics());
		} else {
			setVisible(false);
			// Unchanged values close the dialog without restarting the game.
			if (r == oldR && c == oldC && m == oldM) {
				return;
			}
			// The owner is hidden while the level changes. setPersonalizzato may map the values
			// onto a preset; CMMenuBar sets the menu items from its flags once ask returns.
			owner.setVisible(false);
			owner.caratteristiche.setPersonalizzato(r, c, m);
			owner.sistemaDimensioni();
			owner.cmpanel.startPartita();
			owner.setVisible(true);
		}
	}

	private static class WindowHandler extends WindowAdapter {

		private final Personalizza personalizza;

		private WindowHandler(Personalizza personalizza) {
			this.personalizza = personalizza;
		}

		public void windowClosing(WindowEvent ev) {
			personalizza.setVisible(false);
		}
	}

	private static class KeyHandler extends KeyAdapter {

		private final Personalizza personalizza;

		private KeyHandler(Personalizza personalizza) {
			this.personalizza = personalizza;
		}

		/**
		 * This acts on the release of Enter, not the press.
		 */
		public void keyReleased(KeyEvent ev) {
			if (ev.getKeyCode() == KeyEvent.VK_ENTER) {
				if (ev.getSource() == personalizza.bottoneAnnulla) {
					personalizza.setVisible(false);
				} else {
					personalizza.confirmChange();
				}
			}
		}
	}

	private class ButtonHandler implements ActionListener {

		public void actionPerformed(ActionEvent ev) {
			Object source = ev.getSource();
			if (source == bottoneOk) {
				confirmChange();
			} else if (source == bottoneAnnulla) {
				setVisible(false);
			}
		}
	}

	private static class FocusHandler extends FocusAdapter {

		private final Personalizza personalizza;

		private FocusHandler(Personalizza personalizza) {
			this.personalizza = personalizza;
		}

		public void focusGained(FocusEvent ev) {
			// The cast holds because this listener is added only to the three text fields.
			JTextField textField = (JTextField) ev.getSource();
			textField.setSelectionStart(0);
			textField.setSelectionEnd(textField.getText().length());
		}
	}
}
