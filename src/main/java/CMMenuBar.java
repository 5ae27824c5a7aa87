/*
 * Builds the game window's menu bar and handles every menu command itself: one menu holds new
 * game, four mutually exclusive difficulty levels, best times and exit, and the other holds an
 * about item. Every item reports to actionPerformed, which tells them apart by event source and
 * acts on the owning CampoMinato. It reads and changes the owner's caratteristiche, restarts play
 * through its cmpanel, and creates its dialogs and frames lazily on first use.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

class CMMenuBar extends JMenuBar implements ActionListener {
	/**
	 * Resource paths resolved through Loader.risorsa when the item icons are built.
	 */
	private final String MINA="icone/piccola.gif";
	private final String CLESSIDRA="icone/clessidra.gif";
	private final String GUIDA="icone/guida.gif";
	private final String INFO="icone/info.gif";
	/**
	 * Window whose settings, panel and secondary frames every command reads or changes.
	 */
	CampoMinato owner;
	ButtonGroup group1;
	JMenu menu1,menu2;
	JMenuItem menu1_1,menu1_6,menu1_7,menu2_1;
	JRadioButtonMenuItem menu1_2,menu1_3,menu1_4,menu1_5;
	
	public CMMenuBar(CampoMinato o) {
		super();
		owner=o;
		menu1=new JMenu("Partita");
		menu2=new JMenu("Informazioni");
		menu1.setMnemonic(KeyEvent.VK_P);
		menu2.setMnemonic(KeyEvent.VK_I);
		menu1_1=new JMenuItem("Nuova partita");
		// The initial check marks come from owner.caratteristiche, so the owner must have its
		// settings in place before this constructor runs.
		menu1_2=new JRadioButtonMenuItem("Principiante",owner.caratteristiche.isPrincipiante());
		menu1_3=new JRadioButtonMenuItem("Intermedio",owner.caratteristiche.isIntermedio());
		menu1_4=new JRadioButtonMenuItem("Esperto",owner.caratteristiche.isEsperto());
		menu1_5=new JRadioButtonMenuItem("Personalizza...",owner.caratteristiche.isPersonalizzato());
		menu1_6=new JMenuItem("Tempi migliori");
		menu1_7=new JMenuItem("Esci");
		//icone
		menu1_1.setIcon(new ImageIcon(Loader.risorsa(MINA)));
		menu1_6.setIcon(new ImageIcon(Loader.risorsa(CLESSIDRA)));
		//mnemonic
		menu1_1.setMnemonic(KeyEvent.VK_N);
		menu1_2.setMnemonic(KeyEvent.VK_P);
		menu1_3.setMnemonic(KeyEvent.VK_I);
		menu1_4.setMnemonic(KeyEvent.VK_R);
		menu1_5.setMnemonic(KeyEvent.VK_Z);
		menu1_6.setMnemonic(KeyEvent.VK_T);
		menu1_7.setMnemonic(KeyEvent.VK_E);
		//shortcut
		menu1_1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,KeyEvent.CTRL_MASK));
		// Ctrl+1 to Ctrl+4 pick the levels in the order they are listed.
		menu1_2.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1,KeyEvent.CTRL_MASK));
		menu1_3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2,KeyEvent.CTRL_MASK));
		menu1_4.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3,KeyEvent.CTRL_MASK));
		menu1_5.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4,KeyEvent.CTRL_MASK));
		menu1_6.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T,KeyEvent.CTRL_MASK));
		menu1_7.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,KeyEvent.CTRL_MASK));
		//listener
		menu1_1.addActionListener(this);
		menu1_2.addActionListener(this);
		menu1_3.addActionListener(this);
		menu1_4.addActionListener(this);
		menu1_5.addActionListener(this);
		menu1_6.addActionListener(this);
		menu1_7.addActionListener(this);
		//gruppo
		group1=new ButtonGroup();
		// Grouping leaves at most one level selected; choosing one clears the others.
		group1.add(menu1_2);
		group1.add(menu1_3);
		group1.add(menu1_4);
		group1.add(menu1_5);
		menu2_1=new JMenuItem("Informazioni su Campo minato");
		menu2_1.setIcon(new ImageIcon(Loader.risorsa(INFO)));
		menu2_1.setMnemonic(KeyEvent.VK_I);
		// F1 with no modifier opens the about item.
		menu2_1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1,0));
		menu2_1.addActionListener(this);
		//aggiungo gli item ai menu
		menu1.add(menu1_1);
		menu1.addSeparator();
		menu1.add(menu1_2);
		menu1.add(menu1_3);
		menu1.add(menu1_4);
		menu1.add(menu1_5);
		menu1.addSeparator();
		menu1.add(menu1_6);
		menu1.addSeparator();
		menu1.add(menu1_7);
		menu2.add(menu2_1);
		//aggiungo i menu al JMenuBar
		add(menu1);
		add(menu2);
	}

	public void actionPerformed(ActionEvent e) {
		Object source=e.getSource();
		if(source==menu1_1) {
			owner.cmpanel.startPartita();
		} else if(source==menu1_2&&!owner.caratteristiche.isPrincipiante()) {
			owner.caratteristiche.setPrincipiante();
			// The level is stored first because startPartita reads rows, columns and mines from
			// caratteristiche; the window stays hidden while it is resized and the board rebuilt.
			owner.setVisible(false);
			owner.sistemaDimensioni();
			owner.cmpanel.startPartita();
			owner.setVisible(true);
		} else if(source==menu1_3&&!owner.caratteristiche.isIntermedio()) {
			owner.caratteristiche.setIntermedio();
			owner.setVisible(false);
			owner.sistemaDimensioni();
			owner.cmpanel.startPartita();
			owner.setVisible(true);
		} else if(source==menu1_4&&!owner.caratteristiche.isEsperto()) {
			owner.caratteristiche.setEsperto();
			owner.setVisible(false);
			owner.sistemaDimensioni();
			owner.cmpanel.startPartita();
			owner.setVisible(true);
		} else if(source==menu1_5) {
			// Created once on first use and reused afterwards.
			if(owner.personalizza==null) {
				owner.personalizza=new Personalizza(owner);
			}
			owner.personalizza.ask();
			// The dialog is modal: once it returns, the radio items show the level in force,
			// whether it changed or not.
			menu1_2.setSelected(owner.caratteristiche.isPrincipiante());
			menu1_3.setSelected(owner.caratteristiche.isIntermedio());
			menu1_4.setSelected(owner.caratteristiche.isEsperto());
			menu1_5.setSelected(owner.caratteristiche.isPersonalizzato());
		} else if(source==menu1_6) {
			// The best-times frame, like the info frame below, is built on first request and then
			// reused.
			if(owner.topFrame==null) {
				owner.topFrame=new TopFrame(owner);
			}
			owner.topFrame.mostra();
		} else if(source==menu1_7) {
			owner.shutdown();
		} else if(source==menu2_1) {
			if(owner.infoFrame==null) {
				owner.infoFrame=new InfoFrame(owner);
			}
			owner.infoFrame.mostra();
		}
	}
}
