import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Each cell fills a 16-pixel square: a 15-pixel tile at offset +1 plus one pixel of border.
 * Everything is drawn into an off-screen buffer that paint copies to the screen.
 */
public class CMPanel extends JPanel implements Runnable {
	private final String PEZZI="img/pezzi.gif";
	private final Color GRIGIO=new Color(192,192,192),GRIGIO_SCURO=new Color(153,153,153);
	// riferimenti e thread
	CampoMinato owner;
	Thread thread;
	// immagini
	Image buffer,chiuso,puntoInterrogativo,segnaMina,errore,minaGrigia,minaRossa;
	Graphics bufferGraphics;
	// timer
	Tempo timer;
	// Immagini dei numeri
	Image[] numeri;
	// dati di gioco
	boolean inGame,coperto[][];
	/**
	 * scacchiera holds -1 for a mine or 0 to 8 adjacent mines. segnale holds 0 for unmarked, 1 for
	 * a flag and 2 for a question mark. mine is total mines minus flags.
	 */
	int righe,colonne,mine,tempo,scacchiera[][],segnale[][];
	
    public CMPanel(CampoMinato o) {
		owner=o;
		inGame=false;
		timer=new Tempo();
		addMouseListener(new MouseHandler(this));
    }
	
    public void start() {
		thread=new Thread(this);
		thread.start();
	}
	
	/**
	 * Any failure prints the exception and ends the process with status -1.
	 */
	public void run() {
		try{
			Toolkit k=Toolkit.getDefaultToolkit();
			MediaTracker tracker=new MediaTracker(this);
			Image immagine=k.getImage(Loader.risorsa(PEZZI));
			tracker.addImage(immagine,0);
			// The strip must be fully loaded before tiles are cropped from it. Tiles are tracked
			// under id 1 so the first board is drawn with complete images.
			tracker.waitForID(0);
			CropImageFilter filter;
			filter=new CropImageFilter(0,0,15,15);
			chiuso=k.createImage(new FilteredImageSource(immagine.getSource(), filter)); // tassello coperto
			tracker.addImage(chiuso,1);
			numeri=new Image[8];
			for(int i=0;i<8;i++) {
				// The numeral n sits at x = n*15, so 3 is at x=45.
				filter=new CropImageFilter((i+1)*15,0,15,15);
				numeri[i]=k.createImage(new FilteredImageSource(immagine.getSource(),filter));
				tracker.addImage(numeri[i],1);
			}
			filter=new CropImageFilter(135,0,15,15);
			segnaMina=k.createImage(new FilteredImageSource(immagine.getSource(),filter));
			tracker.addImage(segnaMina,1);
			filter=new CropImageFilter(150,0,15,15);
			puntoInterrogativo=k.createImage(new FilteredImageSource(immagine.getSource(),filter));
			tracker.addImage(puntoInterrogativo,1);
			filter=new CropImageFilter(165,0,15,15);
			minaGrigia=k.createImage(new FilteredImageSource(immagine.getSource(),filter));
			tracker.addImage(minaGrigia,1);
			filter=new CropImageFilter(180,0,15,15);
			minaRossa=k.createImage(new FilteredImageSource(immagine.getSource(),filter));
			tracker.addImage(minaRossa,1);
			filter=new CropImageFilter(195,0,15,15);
			errore=k.createImage(new FilteredImageSource(immagine.getSource(),filter));
			tracker.addImage(errore,1);
			tracker.waitForID(1);
			startPartita(); // inizio la prima partita
		}catch(Exception e) {
			System.out.println(e);
			System.exit(-1);
		}
    }
    
    public void startPartita() { // inizio una nuova partita
		// Clicks are ignored until inGame is set again once the board and buffer are ready.
		inGame=false;
		if(timer!= null&&timer.incorsa) {
	    	timer.stop();
		}
		righe=owner.caratteristiche.getRighe();
		colonne=owner.caratteristiche.getColonne();
		mine=owner.caratteristiche.getMine();
		tempo=0;
		owner.mine.setText(String.valueOf(mine));
		owner.tempo.setText(String.valueOf(tempo));
		scacchiera=new int[righe][colonne];
		segnale=new int[righe][colonne];
		coperto=new boolean[righe][colonne];
		Vector v=new Vector();
		for(int riga=0;riga<righe;riga++) {
	    	for(int col=0;col<colonne;col++) {
				scacchiera[riga][col]=0;
				segnale[riga][col]=0;
				coperto[riga][col]=true;
				v.add(new Point(riga,col));
	    	}
		}
		Point p;
		int indice;
		// Removing each chosen cell keeps mines on distinct cells. mine must not exceed
		// righe*colonne, otherwise remove is called on an empty list and throws.
		for(int i=0;i<mine;i++){ // piazzo le mine
			indice=(int)(Math.floor(Math.random()*v.size()));
			p=(Point)v.remove(indice);
			scacchiera[p.x][p.y]=-1;
		}
		int conta;
		for(int riga=0;riga<righe;riga++) { // conto quante mine ci sono attorno alle case che non contengono una mina
	    	for(int col=0;col<colonne;col++) {
				if(scacchiera[riga][col]!=-1) {
		    		conta=0;
					//nord
					if(riga>0&&scacchiera[riga-1][col]==-1){
						conta++;
					}
					//nord-ovest
					if(riga>0&&col>0&&scacchiera[riga-1][col-1]==-1){
						conta++;
					}
					//nord-est
					if(riga>0&&col<(colonne-1)&&scacchiera[riga-1][col+1]==-1){
						conta++;
					}
					//ovest
					if(col>0&&scacchiera[riga][col-1]==-1){
						conta++;
					}
					//est
					if(col<(colonne-1)&&scacchiera[riga][col+1]==-1){
						conta++;
					}
					//sud
					if(riga<(righe-1)&&scacchiera[riga+1][col]==-1){
						conta++;
					}
					//sud-ovest
					if(riga<(righe-1)&&col>0&&scacchiera[riga+1][col-1]==-1){
						conta++;
					}
					//sud-est
					if(riga<(righe-1)&&col<(colonne-1)&&scacchiera[riga+1][col+1]==-1){
						conta++;
					}
					scacchiera[riga][col]=conta;
				}
	    	}
		}
		buffer=null;
		// il buffer in certi casi sembra non essere già pronto per l'uso. Quando capita, aspetto un po' e riprovo.
		while(buffer==null) {
			// A 9x9 board gives 145x145 pixels. createImage returns null while the panel is not
			// displayable, so this loop blocks the caller until it is.
			buffer=createImage(colonne*16+1,righe*16+1);
			if(buffer==null) {
				try{
					Thread.sleep(50);
				} catch(InterruptedException e){
					// ignorata
				}
			}
		}
		bufferGraphics=buffer.getGraphics();
		bufferGraphics.setColor(Color.black);
		bufferGraphics.fillRect(0,0,buffer.getWidth(null),buffer.getHeight(null));
		for(int j=0;j<righe;j++){
	    	for(int k=0;k<colonne;k++) {
				bufferGraphics.drawImage(chiuso,k*16+1,j*16+1,null);
	    	}
		}
		repaint();
		System.gc();
		inGame=true;
    }
    
    private static class MouseHandler extends MouseAdapter {
		private final CMPanel panel;

		private MouseHandler(CMPanel panel) {
			super();
			this.panel = panel;
		}
		
		public void mouseReleased(MouseEvent e) {
		    // x=37 maps to column 2. floorDiv maps -15 to -1 to index -1, outside the board.
		    int riga=Math.floorDiv(e.getY(),16);
		    int col=Math.floorDiv(e.getX(),16);
		    if(riga<0||riga>(panel.righe-1)||col<0||col>(panel.colonne-1)){
				return;
		    }
		    int tasto;
		    // Only an exact single-button mask is recognized. Any other combination gives 0, which
		    // click treats like a right click.
		    switch(e.getModifiers()) {
				case  MouseEvent.BUTTON3_MASK: tasto=3; break;
				case  MouseEvent.BUTTON2_MASK: tasto=2; break;
				case  MouseEvent.BUTTON1_MASK: tasto=1; break;
				default: tasto=0;
		    }
		    panel.click(riga,col,tasto);
		}
	}

	private void click(int riga,int col,int tasto) {
		if(!inGame||!coperto[riga][col]) {
			return;
		}
		if(!timer.incorsa) { // il timer parte al primo click
			timer.start();
		}
		if(tasto==1&&segnale[riga][col]==0) {
			open(riga,col);
		} else if(tasto!=1) {
			switch(segnale[riga][col]) {
				// The counter never drops below zero. Turning a flag into a question mark gives
				// the count back.
				case 0: if(mine>0) {
					segnale[riga][col]=1;
					bufferGraphics.drawImage(segnaMina,col*16+1,riga*16+1,null);
					mine--;
					owner.mine.setText(String.valueOf(mine));
					break;
				} break;
				case 1: 
					segnale[riga][col]=2;
					bufferGraphics.drawImage(puntoInterrogativo,col*16+1,riga*16+1,null);
					mine++;
					owner.mine.setText(String.valueOf(mine));
					break;
				case 2: segnale[riga][col]=0;
					bufferGraphics.drawImage(chiuso,col*16+1,riga*16+1,null);
					break;
			}
		}
		repaint();
		verificaVittoria();
	}
	
	private void verificaVittoria() {
		// Marked cells cannot be opened. So once every safe cell is uncovered and the counter is
		// zero, every mine carries a flag. A game ended by a mine is never a win.
		if(!inGame||mine!=0) {
			return;
		}
		for(int r=0;r<righe;r++){
	    	for(int c=0;c<colonne;c++) {
				if(scacchiera[r][c]!=-1&&coperto[r][c]) {
					return;
				}
	    	}
		}
		inGame=false;
		timer.stop();
		// vince
		if(!owner.caratteristiche.isPersonalizzato()) { // stabilisco se è il record
			if(owner.tempiMigliori==null) {
				owner.tempiMigliori=new TempiMigliori();
				owner.tempiMigliori.carica();
			}
			// Custom boards are never recorded.
			int indice=TempiMigliori.PRINCIPIANTE;
			if(owner.caratteristiche.isIntermedio()) {
				indice=TempiMigliori.INTERMEDIO;
			}
			if(owner.caratteristiche.isEsperto()) {
				indice=TempiMigliori.ESPERTO;
			}
			if(owner.tempiMigliori.getGiocatore(indice).getSecondi()>tempo) {
				String nome=null;
				boolean ok=false;
				while(!ok) {
					nome=JOptionPane.showInputDialog(owner,"Introduci il tuo nome:");
					// Cancelling returns null, which ends the loop and records nothing.
					ok=(nome==null||(nome.length()>=3&&nome.length()<=20));
					if(!ok) {
						JOptionPane.showMessageDialog(owner,"Il nome deve avere lunghezza compresa tra i 3 e i 20 caratteri");
					}
				}
				if(nome!=null) {
					owner.tempiMigliori.addGiocatore(nome,tempo,indice);
					owner.tempiMigliori.salva();
				}
			}
		}
	}
    
    private void open(int riga,int col) { // scopre la casella richiesta
		// Recursion stops at edges, at uncovered or marked cells and at numbers, so each cell
		// opens at most once. Depth grows with the size of an empty region.
		if(riga<0||riga>(righe-1)||col<0||col>(colonne-1)){
		    return;
		}
		if(!coperto[riga][col]||segnale[riga][col]!=0) {
			return;
		}
		coperto[riga][col]=false;
		int numero;
		numero=scacchiera[riga][col];
		if(numero==-1) {
			gameOver(riga,col);
		} else if(numero==0) {
			bufferGraphics.setColor(GRIGIO);
			bufferGraphics.fillRect(col*16+1,riga*16+1,15,15);
			//chiamo ricorsivamente open sulle 8 caselle vicine alla posizione che mi è stata chiesta
			//nord-ovest
			open(riga-1,col-1);
			//nord
			open(riga-1,col);
			//nord-est
			open(riga-1,col+1);
			//ovest
			open(riga,col-1);
			//est
			open(riga,col+1);
			//sud-ovest
			open(riga+1,col-1);
			//sud
			open(riga+1,col);
			//sud-est
			open(riga+1,col+1);
		} else if(numero>=1&&numero<=8) {
			bufferGraphics.drawImage(numeri[numero-1],col*16+1,riga*16+1,null);
		}
		// disegna il riquadro grigio
		bufferGraphics.setColor(GRIGIO_SCURO);
		// The dark frame covers the whole 16-pixel square. Black lines are then drawn only on
		// sides that face covered cells.
		bufferGraphics.drawRect(col*16,riga*16,16,16);
		bufferGraphics.setColor(Color.black);
	    // disegno il bordo verso le caselle ancora coperte
		// nord
		if(riga>0&&coperto[riga-1][col]){
			bufferGraphics.drawLine(col*16,riga*16,(col+1)*16,riga*16);
	    }
		// sud
		if(riga<(righe-1)&&coperto[riga+1][col]){
			bufferGraphics.drawLine(col*16,(riga+1)*16,(col+1)*16,(riga+1)*16);
		}
		// ovest
		if(col>0&&coperto[riga][col-1]){
			bufferGraphics.drawLine(col*16,riga*16,col*16,(riga+1)*16);
		}
		// est
		if(col<(colonne-1)&&coperto[riga][col+1]){
			bufferGraphics.drawLine((col+1)*16,riga*16,(col+1)*16,(riga+1)*16);
		}
    }
    
    /**
     * Mines flagged correctly are overdrawn with the grey mine. Wrong flags get the error tile.
     */
    private void gameOver(int riga,int col) {
		inGame=false;
		timer.stop();
		for(int r=0;r<righe;r++){
	    	for(int c=0;c<colonne;c++){
				boolean ok=false;
				if(scacchiera[r][c]==-1) { // è una mina nascosta
		    		if(r==riga&&c==col){ // è la mina esplosa
						bufferGraphics.drawImage(minaRossa,c*16+1,r*16+1,null);
		    		} else { // mina inesplosa
						bufferGraphics.drawImage(minaGrigia,c*16+1,r*16+1,null);
		    		}
		    		coperto[r][c]=false;
		    		ok=true;
				}
				if(segnale[r][c]==1&&scacchiera[r][c]!=-1) { // una mina segnata non è corretta
					bufferGraphics.drawImage(errore,c*16+1,r*16+1,null);
					coperto[r][c]=false;
					ok=true;
				}
				if(ok) {
					// disegna il riquadro grigio
					bufferGraphics.setColor(GRIGIO_SCURO);
					bufferGraphics.drawRect(c*16,r*16,16,16);
					// disegno il bordo verso le caselle ancora coperte
					bufferGraphics.setColor(Color.black);
					// nord
					if(r>0&&coperto[r-1][c]){
						bufferGraphics.drawLine(c*16,r*16,(c+1)*16,r*16);
					}
					// sud
					if(r<(righe-1)&&coperto[r+1][c]){
						bufferGraphics.drawLine(c*16,(r+1)*16,(c+1)*16,(r+1)*16);
					}
					// ovest
					if(c>0&&coperto[r][c-1]){
						bufferGraphics.drawLine(c*16,r*16,c*16,(r+1)*16);
					}
					// est
					if(c<(colonne-1)&&coperto[r][c+1]){
						bufferGraphics.drawLine((c+1)*16,r*16,(c+1)*16,(r+1)*16);
					}
				}
	    	}
		}
    }
    
    public void update() {
		repaint();
    }
    
    public void repaint() {
		// Painting is done at once on the caller's thread rather than queued. The Graphics is
		// released after use; it is null while the panel is not displayable.
		Graphics g=getGraphics();
		paint(g);
		if(g!=null) {
			g.dispose();
		}
    }
    
    public void paint(Graphics g) {
		if(buffer==null) {
			return;
		}
		g.drawImage(buffer,0,0,null);
    }
    
    public class Tempo implements Runnable {
		Thread thread;
		boolean incorsa;
		
		/**
		 * Both fields are set before start, so the new thread passes its first loop check.
		 */
		public void start() {
		    incorsa=true;
		    thread=new Thread(this);
		    thread.setPriority(Thread.MAX_PRIORITY);
		    thread.start();
		}
		
		public void stop() {
		    // The running thread notices this only after its current one-second sleep.
		    incorsa=false;
		}
		
		public void run(){
		    try{
				// un thread sostituito da uno più recente termina
				while(incorsa&&thread==Thread.currentThread()&&tempo<10000) {
				    tempo++;
				    owner.tempo.setText(String.valueOf(tempo));
				    Thread.sleep(1000);
				}
		    } catch(Exception e){
				// ignorata
		    }
		}
    }

}
