/*
 * Drives every menu screen of the game and its in-game overlay from one Android view, as a state
 * machine keyed on the static MonsterTruck.ingame (0 for menus, 1 for play) and
 * MonsterTruck.introState (which screen). A timer keeps asking for redraws, so paint runs each
 * period and also advances the splash bar and car carousel animations. Touch handling works in two
 * steps: ACTION_DOWN only records what was hit (selectIndex, homebtnst or CardirSlt), and
 * ACTION_UP acts on that record and changes state. Global score fetch and submit run on a worker
 * thread and report through subst and GString, which paint reads.
 */
package com.brivevik.MonsterTruck_SP;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Holds both the menu state and the bitmaps it draws, so one instance serves the whole menu flow
 * and the in-game overlay.
 */
public class IntroView320 extends View{
	static boolean[] dontNeedEncoding = new boolean[256];
//	0: Coche Rojo 1: Coche Verde 2: Coche Azul
	
	static public final int GetScore = 0, SubmitScore = 1;
	public static int levelScore;
	/**
	 * Shared by every static drawing helper below and created only on the first onDraw, so
	 * doSetColorRgb, fillRect and drawRect need onDraw to have run at least once.
	 */
	public static Paint paint = null;
	public static Bitmap soundImg,fugulogo,intro,menubg;
	MonsterTruck midlet;
	int canvasIndex,gameMode,status,tscore;
	/**
	 * menusy is the top y of the first menu button and menuspace the vertical step between
	 * buttons; both are reused by the touch hit tests, so drawing and hit areas stay aligned.
	 */
	int fontsize = 12,menusy = 80,menuspace = 25;
	/**
	 * Only entries 0 and 2 are read. Their exact text serves as state: entry 2 tells whether sound
	 * is on ("Sonido activado") or muted, and entry 0 tells whether the start item begins a new
	 * game or resumes one. Both are compared with equals, so edits must keep the strings
	 * identical.
	 */
	String[] menuItems = {"Inicio del juego","Instrucciones","Sonido activado","Puntuación más alta","Cuadro de Mando Global","Acerca de Brightgames","Salir"};
	/**
	 * Ten rows of the global leaderboard, filled by formatScore and drawn on screen 13.
	 */
	String[] GString = {"","","","","","","","","",""};
	/**
	 * Main menu items drawn on screen 2. On release, index 0 starts or resumes, index 3 starts a
	 * leaderboard fetch and opens screen 13, and any other index i opens screen 10+i.
	 */
	String[] menuItems1 = {"Inicio del juego","Instrucciones","Puntuación más alta","Cuadro de Mando Global","Acerca de Brightgames","Salir"};
	/**
	 * Pause menu on screen 3: resume, new game, main menu, quit, in that index order.
	 */
	String[] menuItems2 = {"Continuar","Nueva Partida","Menú Principal","Salir"};
	/**
	 * First step of screen 10 (status 0): index 0 leads to the challenge list (status 1), index 1
	 * to the race option (status 2).
	 */
	String[] choose1 = {"Modalidad Desafío","Modalidad Carrera"};
	int[] playerx = {25,120,25,120};
	int[] playery = {130,130,225,225};
	int[] homex = new int[2],homey = new int[2],SubmitBtnx = new int[2];
	/**
	 * homebtnst is 0 for no corner button, 1 for the bottom-right home button and 2 for the
	 * top-right sound button. selectIndex is -1 when nothing is selected.
	 */
	int levelCount,homebtnst,subst,selectIndex,SubmitBtny;
	
	/**
	 * Image pairs for the on-screen controls in the order left, right, up, down; column 1 is the
	 * pressed look and column 0 the idle look. This order must match the CardirSlt cases in
	 * drawdirbtn.
	 */
	int[][] Cardirid = {{R.drawable.arr_l1,R.drawable.arr_l0},{R.drawable.arr_r1,R.drawable.arr_r0},
			{R.drawable.btn_up1,R.drawable.btn_up0},{R.drawable.btn_down1,R.drawable.btn_down0}};
	/**
	 * Position and size of each control, set in the constructor and reused for both drawing and
	 * the hit test in onTouchEvent.
	 */
	int[] CarDirx = new int[4],CarDiry = new int[4]
			,CarDirw = new int[4],CarDirh = new int[4];
	/**
	 * Index of the control currently held, or -1. Set on ACTION_DOWN and cleared on ACTION_UP.
	 */
	int CardirSlt;
	private HttpClient httpClient;
	HttpGet httpGet;
	public HttpParams httpParameters;
	/**
	 * Raw leaderboard response body; formatScore consumes it as it splits it.
	 */
	String strr="";
	Bitmap[][] Cardir;
	String[] SubmitInfo = {"Envía tu puntuación","para competir con","jugadores de todo el","mundo (Esta función","depende de las redes","y la compatibilidad","del teléfono.)"};
	String[] AboutInfo = {"¿Sabía usted que Fugu","es un manjar mortal?","Ahora experimenta la","misma emoción, con",
			"ingredientes diferentes","en @www.brightgames.example.","¿Qué estás esperando?","Engánchate!"};
	String[] InstructionsInfo = {"- controlar la velocidad","- controlar tu camión cuando esté en el aire","- aplastar como puedas",
			"Recoge todas las monedas de oro para obtener más puntos"};
	String[] GlobalInfo = {"La recuperación del","Cuadro de Mando Global","dependerá de las redes","y la compatibilidad","del auricular"};
	
	/**
	 * count drives the splash progress bar on state 0, 5 pixels per frame.
	 */
	int count,count1;
	Random random = new Random(),rand;
	int[] btn_id = {R.drawable.menubtn1a,R.drawable.menubtn1b},
			btn_home_id = {R.drawable.btn_menu0,R.drawable.btn_menu1},
			btn_sound_id = {R.drawable.btn_sound0,R.drawable.btn_sound1},
			btn_mute_id = {R.drawable.btn_mute0,R.drawable.btn_mute1},
			btn_pause_id = {R.drawable.btn_pause0,R.drawable.btn_pause1},
			btn_yes_id = {R.drawable.btn_yes0,R.drawable.btn_yes1},
			btn_no_id = {R.drawable.btn_no0,R.drawable.btn_no1},
			modebtn_id = {R.drawable.menubtn2a,R.drawable.menubtn2b};
	
	/**
	 * Index order 0..2 matches indexCar, VCGame.playerCarType and the enemy type numbers used when
	 * a game starts.
	 */
	int[] imgCar_id = {R.drawable.rcar,R.drawable.gcar,R.drawable.bcar};
	public static Bitmap[] imgCar,btn,modebtn,btn_home,btn_sound,btn_pause,btn_yes,btn_no,btn_mute;
	/**
	 * movex is the carousel's current horizontal offset and lastMoveX the offset where the last
	 * slide ended. tpx holds the x of the ACTION_DOWN so ACTION_UP can tell a swipe from a tap.
	 */
	int indexCar,movex,pressed,lastMoveX;
	/**
	 * fCarAnimation is true while the carousel slides, and fMoveLEFT gives the slide direction.
	 */
	boolean fCarAnimation,fMoveLEFT,gameWin,isFoul,isPause,isOver,isTOP,isStart;
	VCGame game;
	 int[] panelNumber_id = 
		{ R.drawable.panel0,  R.drawable.panel1,  R.drawable.panel2, R.drawable.panel3,
		R.drawable.panel4,  R.drawable.panel5,R.drawable.panel6,R.drawable.panel7,
		R.drawable.panel8,R.drawable.panel9};
	GameBg bg;
	Bitmap locked,imgArrowLEFT,imgArrowRIGHT;
	/**
	 * Mode picked on screen 10, copied into VCGame.mode when the game is created.
	 */
	byte VCGamemode;
	/**
	 * SoundSCitemSt holds the image index (0 idle, 1 pressed) for the yes and no buttons of the
	 * sound prompt on state 110.
	 */
	int[] SoundSCitemx = new int[2],SoundSCitemSt = new int[2];
	int SoundSCitemy,GameModex,GameModeh,GameModew,playerCarType,sound = 0,tpx,tpy,gameOver,man
	,newmoving,newobjx,newobjy,asp,gcstatus,socreIndex;
	/**
	 * Rows 0..2 are the challenge modes listed on status 1; row 3 is the race mode shown alone on
	 * status 2.
	 */
	String[][] GameModeStr = {{"Consigue 100 monedas","de oro en 5 minutos"},{"Destruye 30 coches","en 3 minutos"},
			{"Completa el recorrid","en 2 minutos"},{"El primer camión para","cruzar 3 vueltas gana"}};
	/**
	 * Rows 0..2 are stacked one button height apart from menusy, and row 3 reuses the top row's y
	 * because it is drawn by itself.
	 */
	int[] GameModey = new int[4];
	int[] instlid = {R.drawable.sarr_l1,R.drawable.sbtn_up1};
	int[] instrid = {R.drawable.sarr_r1,R.drawable.sbtn_down1,R.drawable.sbtn_up1};
	Bitmap[] instl,instr;
	/**
	 * Reads MonsterTruck.w, h and res, so those must be set before the view is built. Decodes
	 * every bitmap once, lays out all buttons from their bitmap sizes, then starts the repaint
	 * timer.
	 */
	public IntroView320(Context context,MonsterTruck midlet){
		super(context);
		this.midlet = midlet;
		screenWidth = MonsterTruck.w;
		screenHeight = MonsterTruck.h;
		rand = new Random();
		soundImg = BitmapFactory.decodeResource(MonsterTruck.res,R.drawable.sound);
		fugulogo = BitmapFactory.decodeResource(MonsterTruck.res,R.drawable.fugulogo);
		intro = BitmapFactory.decodeResource(MonsterTruck.res,R.drawable.intro);
		menubg = BitmapFactory.decodeResource(MonsterTruck.res,R.drawable.menubg);
		btn = new Bitmap[2]; btn_home = new Bitmap[2]; btn_sound = new Bitmap[2]; btn_pause = new Bitmap[2];
		btn_yes = new Bitmap[2]; btn_no = new Bitmap[2]; btn_mute = new Bitmap[2]; modebtn = new Bitmap[2];
		imgCar = new Bitmap[3]; Cardir = new Bitmap[4][2];
		instl = new Bitmap[2]; instr = new Bitmap[3];
		for(int i = 0;i < instl.length;i++){instl[i] = BitmapFactory.decodeResource(MonsterTruck.res,instlid[i]);}
		for(int i = 0;i < instr.length;i++){instr[i] = BitmapFactory.decodeResource(MonsterTruck.res,instrid[i]);}
		locked = BitmapFactory.decodeResource(MonsterTruck.res,R.drawable.lock);
		// Left arrow sits on the left edge and right arrow on the right edge, both vertically
		// centred. Up and down sit on the bottom edge either side of the centre; with screenWidth
		// 320, up ends at x 150 and down starts at x 155.
		for(int i = 0;i < 4;i++){
			for(int j = 0;j < 2;j++){
				Cardir[i][j] = BitmapFactory.decodeResource(MonsterTruck.res,Cardirid[i][j]);
			}
			switch (i) {
			case 0:
				CarDirx[i] = 0;CarDiry[i] = screenHeight/2 - Cardir[0][0].getHeight()/2;
				CarDirw[i] = Cardir[0][0].getWidth();CarDirh[i] = Cardir[0][0].getHeight();
				break;
			case 1:
				CarDirx[i] = screenWidth-Cardir[1][0].getWidth();CarDiry[i] = screenHeight/2 - Cardir[1][0].getHeight()/2;
				CarDirw[i] = Cardir[1][0].getWidth();CarDirh[i] = Cardir[1][0].getHeight();
				break;
			case 2:
				CarDirx[i] = screenWidth/2 - 10 - Cardir[2][0].getWidth();CarDiry[i] = screenHeight - Cardir[2][0].getHeight();
				CarDirw[i] = Cardir[2][0].getWidth();CarDirh[i] = Cardir[2][0].getHeight();
				break;
			case 3:
				CarDirx[i] = screenWidth/2 - 5;CarDiry[i] = screenHeight - Cardir[3][0].getHeight();
				CarDirw[i] = Cardir[3][0].getWidth();CarDirh[i] = Cardir[3][0].getHeight();
				break;
			}
		}
		imgArrowLEFT = BitmapFactory.decodeResource(MonsterTruck.res,R.drawable.arr_l);
		imgArrowRIGHT = BitmapFactory.decodeResource(MonsterTruck.res,R.drawable.arr_r);
		for(int i = 0;i < imgCar.length;i++){
			imgCar[i] = BitmapFactory.decodeResource(MonsterTruck.res,imgCar_id[i]);
		}
		for(int i = 0;i < btn.length;i++){
			btn[i] = BitmapFactory.decodeResource(MonsterTruck.res,btn_id[i]);
			btn_home[i] = BitmapFactory.decodeResource(MonsterTruck.res,btn_home_id[i]);
			btn_sound[i] = BitmapFactory.decodeResource(MonsterTruck.res,btn_sound_id[i]);
			btn_pause[i] = BitmapFactory.decodeResource(MonsterTruck.res,btn_pause_id[i]);
			btn_yes[i] = BitmapFactory.decodeResource(MonsterTruck.res,btn_yes_id[i]);
			btn_no[i] = BitmapFactory.decodeResource(MonsterTruck.res,btn_no_id[i]);
			btn_mute[i] = BitmapFactory.decodeResource(MonsterTruck.res,btn_mute_id[i]);
			modebtn[i] = BitmapFactory.decodeResource(MonsterTruck.res,modebtn_id[i]);
		}
		// Yes and no sit 10 pixels either side of the centre, just below the sound image, which is
		// drawn centred.
		SoundSCitemx[0] = screenWidth/2 - btn_yes[0].getWidth() - 10;
		SoundSCitemx[1] = screenWidth/2 + 10;
		SoundSCitemy = screenHeight/2 + soundImg.getHeight()/2 + 10;
		GameModex = (screenWidth - modebtn[0].getWidth())/2;
		GameModeh = modebtn[0].getHeight();
		GameModew = modebtn[0].getWidth();
		// Index 0 is the home button in the bottom-right corner; index 1 is the top-right spot
		// where drawSoundBtn draws the sound or mute icon.
		homex[0] = screenWidth - btn_home[0].getWidth() - 5;
		homey[0] = screenHeight - btn_home[0].getHeight() - 5;
		homex[1] = homex[0];homey[1] = 5;
		// Submit yes goes bottom-left and no goes bottom-right, both measured from btn_no.
		SubmitBtnx[0] = 5;
		SubmitBtnx[1] = screenWidth-5-btn_no[0].getWidth();
		SubmitBtny = screenHeight-5-btn_no[0].getHeight();
		// Car centres are half a screen apart, starting at the middle; with screenWidth 320 they
		// are 160, 320 and 480. Each slide moves movex by screenWidth/2, so the chosen car lands
		// in the centre.
		cxCar = new int[]{screenWidth/2,screenWidth/2 + screenWidth/2,screenWidth/2+screenWidth};
		for(int i = 0;i < 4;i++){
			if(i < 3){GameModey[i] = GameModeh*i + menusy;}else{GameModey[i] = menusy;}
		}
		setFocusable(true);
		// Runs on the Timer's thread, so it uses postInvalidate rather than invalidate to schedule
		// onDraw on the UI thread.
		new Timer().schedule(new RepaintTask(),MonsterTruck.REPAINT_PERIOD,MonsterTruck.REPAINT_PERIOD);
	}
	
	
	int[] cxCar;
	public class RepaintTask extends TimerTask { //*重绘定时*/
		public void run() {
			postInvalidate();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setTextSize(fontsize);
			fm = paint.getFontMetrics();
			setLongClickable(true);
		}
		paint(canvas);
	}
	Paint.FontMetrics fm;
	/**
	 * Outer switch picks menus (ingame 0) or play (ingame 1); the inner switch draws the screen
	 * named by introState.
	 */
	public void paint(Canvas g) {
		switch (MonsterTruck.ingame){
		case 0:
		switch (MonsterTruck.introState) {
			// The bar is 150 pixels wide and grows 5 per frame from 0, so it fills after 30 frames
			// and hits 150 exactly. Then the sound prompt (110) opens with no selection.
			case 0:
				doSetColorRgb(255,255,255);fillRect(g, 0, 0, screenWidth, screenHeight);
				count += 5;
				MonsterTruck.drawBitmap(g,fugulogo,screenWidth/2,screenHeight/2,Graphics.VCENTER | Graphics.HCENTER,paint);
				doSetColorRgb(0, 0, 0);
				fillRect(g, screenWidth/2 - 75,screenHeight - 20,150, 8);
				doSetColorRgb(255,0,0);
				fillRect(g, screenWidth/2 - 75,screenHeight - 20,count, 8);
				if(count == 150){
					MonsterTruck.introState = 110;
					selectIndex = -1;count = 0;
				}
				break;
			case 1:
				MonsterTruck.drawBitmap(g,intro,0,0,Graphics.TOP | Graphics.LEFT,paint);
				break;
			// Sound icon state is worked out again each frame from the menu label: while the label
			// reads muted, a playing sound1 is paused here.
			case 2:
				if(menuItems[2].equals("Sonido desactivado")){
					sound = 1;
					if(midlet.sound1 != null){
						if(midlet.sound1.isPlaying()){
							midlet.sound1.pause();sound = 0;
						}
					}
				}else{
					sound = 0;
				}
				MonsterTruck.drawBitmap(g,menubg,0,0,Graphics.TOP | Graphics.LEFT,paint);
				doSetColorRgb(255,255,255);
				paintMenu(g, menuItems1, selectIndex, menusy);
				drawSoundBtn(g);
				
				break;
			case 3:
				MonsterTruck.drawBitmap(g,menubg,0,0,Graphics.TOP | Graphics.LEFT,paint);
				doSetColorRgb(255,255,255);
				paintMenu(g, menuItems2, selectIndex, menusy);
				drawSoundBtn(g);
				drawHomeBtn(g);
				break;
			// Status 0 draws the two-choice menu, status 1 the three challenge buttons, status 2
			// the single race button at row 3.
			case 10:
				MonsterTruck.drawBitmap(g,menubg,0,0,Graphics.TOP | Graphics.LEFT,paint);
				switch (status) {
					case 0:
						doSetColorRgb(255,255,255);
						paintMenu(g, choose1, selectIndex, menusy);
						break;
					case 1:
						for(int i = 0;i < 3;i++){
							if(i == selectIndex){
								MonsterTruck.drawBitmap(g,modebtn[1],GameModex,GameModey[i],Graphics.TOP | Graphics.LEFT,paint);
								doSetColorRgb(255,255,255);
							}else{
								MonsterTruck.drawBitmap(g, modebtn[0], GameModex, GameModey[i], Graphics.TOP | Graphics.LEFT, paint);
								doSetColorRgb(0,0,0);
							}
							// Centres the text block on the button. With 2 lines and fontsize 12,
							// it starts 12 pixels above the button's middle.
							paintString(g, GameModeStr[i], screenWidth/2, GameModey[i] + GameModeh/2 -  GameModeStr[i].length*fontsize/2, fontsize);
							// Rows above MonsterTruck.unlocklevel get a lock; unlocklevel 0 locks
							// rows 1 and 2.
							if(i > MonsterTruck.unlocklevel){
								MonsterTruck.drawBitmap(g,locked,screenWidth/2,GameModey[i]+modebtn[0].getHeight()/2,Graphics.VCENTER | Graphics.HCENTER,paint);
							}
						}
						break;
					case 2:
						if(selectIndex == 0){
							MonsterTruck.drawBitmap(g,modebtn[1],GameModex,GameModey[3],Graphics.TOP | Graphics.LEFT,paint);
							doSetColorRgb(255,255,255);
						}else{
							MonsterTruck.drawBitmap(g, modebtn[0], GameModex, GameModey[3], Graphics.TOP | Graphics.LEFT, paint);
							doSetColorRgb(0,0,0);
						}
						paintString(g, GameModeStr[3], screenWidth/2, GameModey[3] + GameModeh/2 -  GameModeStr[3].length*fontsize/2, fontsize);
						break;
				}
				drawSoundBtn(g);
				drawHomeBtn(g);
				break;	
			// Rows are 28 pixels apart. The left column shows two icons at x 40 and the right
			// column three icons at x 65, with the first three instruction lines beside them and
			// the fourth line centred below.
			case 11:
				MonsterTruck.drawBitmap(g, menubg, 0, 0, Graphics.TOP | Graphics.LEFT, paint);
				MonsterTruck.drawBitmap(g,btn[1],screenWidth/2,menusy,Graphics.TOP | Graphics.HCENTER,paint);
				paint.setTextAlign(Align.CENTER);
				doSetColorRgb(255,255,255);
				g.drawText("Instrucciones", screenWidth/2, menusy+fontsize+5, paint);
				paint.setTextAlign(Align.LEFT);
				for(int i = 0;i < instl.length;i++){
					MonsterTruck.drawBitmap(g,instl[i],40,menusy + btn[1].getHeight() + i*28,Graphics.TOP | Graphics.HCENTER,paint);
				}
				for(int i = 0;i < instr.length;i++){
					MonsterTruck.drawBitmap(g, instr[i],65, menusy +btn[1].getHeight() + i*28, Graphics.TOP | Graphics.HCENTER, paint);
					g.drawText(InstructionsInfo[i], 80, menusy + btn[1].getHeight() + i*28 + 14,paint);
				}
				paint.setTextAlign(Align.CENTER);
				g.drawText(InstructionsInfo[3], screenWidth/2, menusy + btn[1].getHeight() + 3*28 + 14,paint);
				drawSoundBtn(g);
				drawHomeBtn(g);
				break;	
			// Draws the five entries of MonsterTruck.topscore1, each row fontsize+5 pixels below
			// the last, with a rule above each.
			case 12:
				MonsterTruck.drawBitmap(g,menubg,0,0,Graphics.TOP | Graphics.LEFT,paint);
				int ty = menusy + btn[1].getHeight() + fontsize + 10;
				MonsterTruck.drawBitmap(g,btn[1],screenWidth/2,menusy,Graphics.TOP | Graphics.HCENTER,paint);
				paint.setTextAlign(Align.CENTER);
				doSetColorRgb(255,255,255);
				g.drawText("Puntuación más alta", screenWidth/2, menusy + fontsize + 5, paint);
				paint.setTextAlign(Align.LEFT);
				g.drawText("",50, menusy + btn[1].getHeight() + 5 + fontsize, paint);
				g.drawText("Puntuación",screenWidth/2, menusy + btn[1].getHeight() + 5 + fontsize, paint);
				for(int i = 0;i < 5;i++){
					g.drawText(""+(i+1),50, fontsize+ty, paint);
					g.drawText(""+MonsterTruck.topscore1[i],screenWidth/2, fontsize+ty, paint);
					g.drawLine(30, ty, screenWidth-30, ty, paint);
					ty += fontsize + 5;
				}
				drawSoundBtn(g);
				drawHomeBtn(g);
				break;
			// While a fetch runs (subst 1) only a loading line shows; otherwise the ten GString
			// rows are drawn with a divider under every row but the last.
			case 13:
				MonsterTruck.drawBitmap(g,menubg,0,0,Graphics.TOP | Graphics.LEFT,paint);
				MonsterTruck.drawBitmap(g,btn[1],screenWidth/2,menusy,Graphics.TOP | Graphics.HCENTER,paint);
				paint.setTextAlign(Align.CENTER);
				doSetColorRgb(255,255,255);
				g.drawText("Cuadro de Mando Global", screenWidth/2, menusy + fontsize + 5, paint);
				paint.setTextAlign(Align.CENTER);
				if(subst == 0){
					for(int i = 0;i < GString.length;i++){
						g.drawText(GString[i], screenWidth/2, menusy + btn[1].getHeight()+5 + fontsize+(fontsize+1)*i, paint);
						if(i < GString.length-1){
						g.drawLine(30, menusy + btn[1].getHeight()+5 + fontsize + (fontsize+1)*i + 2,
								screenWidth-30, menusy + btn[1].getHeight()+5 + fontsize + (fontsize+1)*i + 2, paint);
						}
					}
				}else{
					g.drawText("Cargando", screenWidth/2, menusy + btn[1].getHeight()+5 + fontsize, paint);
				}
				drawSoundBtn(g);
				drawHomeBtn(g);
				break;
			case 14:
				MonsterTruck.drawBitmap(g,menubg,0,0,Graphics.TOP | Graphics.LEFT,paint);
				MonsterTruck.drawBitmap(g,btn[1],screenWidth/2,menusy,Graphics.TOP | Graphics.HCENTER,paint);
				paint.setTextAlign(Align.CENTER);
				doSetColorRgb(255,255,255);
				g.drawText("Acerca de Brightgames", screenWidth/2, menusy + fontsize + 5, paint);
				paint.setTextAlign(Align.CENTER);
				paintString(g, AboutInfo, screenWidth/2, menusy + btn[1].getHeight()+5, fontsize);
				drawSoundBtn(g);
				drawHomeBtn(g);
				break;
			case 15:
				midlet.onDestroy();break;
			// Clips to a window about 155 pixels wide around the centre, so only the centred car
			// of the strip is visible. Arrows appear only on sides where another car exists: none
			// to the left of car 0, none to the right of car 2.
			case 20:
				MonsterTruck.drawBitmap(g,menubg,0,0,Graphics.TOP | Graphics.LEFT,paint);
				doSetColorRgb(255,255,255);
				g.drawText("Eligir un camión", screenWidth/2, menusy+fontsize*3/2, paint);
				int x = screenWidth/2;
				setClip(g, x-80+4, 0, 155, screenHeight);
				for (int i = 0; i < imgCar.length; ++i) {
					MonsterTruck.drawBitmap(g,imgCar[i],cxCar[i] + movex,menusy+fontsize*3,Graphics.TOP | Graphics.HCENTER,paint);
				}
				restoreSetClip(g);
				switch (indexCar) {
				case 0:
					MonsterTruck.drawBitmap(g,imgArrowRIGHT,x+90,menusy+fontsize*3+imgCar[0].getHeight()/2,Graphics.VCENTER | Graphics.LEFT,paint);
					break;
				case 1:
					MonsterTruck.drawBitmap(g,imgArrowLEFT,x-90,menusy+fontsize*3+imgCar[0].getHeight()/2, Graphics.VCENTER | Graphics.LEFT, paint);
					MonsterTruck.drawBitmap(g,imgArrowRIGHT,x+90,menusy+fontsize*3+imgCar[0].getHeight()/2,Graphics.VCENTER | Graphics.LEFT,paint);
					break;
				case 2:
					MonsterTruck.drawBitmap(g,imgArrowLEFT,x-90,menusy+fontsize*3+imgCar[0].getHeight()/2,Graphics.VCENTER | Graphics.LEFT,paint);
					break;
				}
				drawSoundBtn(g);
				drawHomeBtn(g);
				// Slides 20 pixels per frame until movex is at least screenWidth/2 away from where
				// it started. With screenWidth 320 that takes 8 frames. lastMoveX then records the
				// new resting offset.
				if (fCarAnimation) {
					if (Math.abs(movex - lastMoveX) >= screenWidth/2) {
						fCarAnimation = false;
						lastMoveX = movex;
					} else {
						movex += (fMoveLEFT) ? -20 : 20;
					}
				}
				break;
			// Time is in milliseconds, split into minutes and seconds without zero padding; 125000
			// gives "2:5".
			case 29:
				MonsterTruck.drawBitmap(g,menubg,0,0,Graphics.TOP | Graphics.LEFT,paint);
				MonsterTruck.drawBitmap(g,btn[1],screenWidth/2,menusy,Graphics.TOP | Graphics.HCENTER,paint);
				paint.setTextAlign(Align.CENTER);
				doSetColorRgb(255,255,255);
				g.drawText("Cuadro de Mando", screenWidth/2, menusy + fontsize + 5, paint);
				g.drawText("TIEMPO DE CARRERA", screenWidth/2, menusy + btn[1].getHeight()*3/2 + fontsize, paint);
				g.drawText((MonsterTruck.time/1000/60)+":"+(MonsterTruck.time/1000 - (MonsterTruck.time/1000/60)*60), screenWidth/2, menusy + btn[1].getHeight()*3/2 + fontsize +fontsize*3*1/2, paint);
				g.drawText("TU PUNTUACIÓN", screenWidth/2, menusy + btn[1].getHeight()*3/2 + fontsize +fontsize*3*2/2, paint);
				g.drawText(""+MonsterTruck.score, screenWidth/2, menusy + btn[1].getHeight()*3/2 + fontsize +fontsize*3*3/2, paint);
				break;
			// subst switches the text to a sending line during submission. The yes/no buttons show
			// only when MonsterTruck.fCanSubmit is set, with the selected one drawn pressed.
			case 30:
				MonsterTruck.drawBitmap(g,menubg,0,0,Graphics.TOP | Graphics.LEFT,paint);
				doSetColorRgb(255,255,255);
				paint.setTextAlign(Align.CENTER);
				if(subst == 0){
					paintString(g, SubmitInfo, screenWidth/2, menusy+fontsize, fontsize+1);
				}else{
					g.drawText("trimiterea", screenWidth/2, menusy+fontsize, paint);
				}
				if(MonsterTruck.fCanSubmit){
					for(int i = 0;i < SubmitBtnx.length;i ++){
						if( i == selectIndex){
							switch (i) {
							case 0:
								MonsterTruck.drawBitmap(g,btn_yes[1],SubmitBtnx[i],SubmitBtny,Graphics.TOP | Graphics.LEFT,paint);
								break;
							case 1:
								MonsterTruck.drawBitmap(g,btn_no[1],SubmitBtnx[i],SubmitBtny,Graphics.TOP | Graphics.LEFT,paint);
								break;
							}
						}else{
							switch (i) {
							case 0:
								MonsterTruck.drawBitmap(g,btn_yes[0],SubmitBtnx[i],SubmitBtny,Graphics.TOP | Graphics.LEFT,paint);
								break;
							case 1:
								MonsterTruck.drawBitmap(g,btn_no[0],SubmitBtnx[i],SubmitBtny,Graphics.TOP | Graphics.LEFT,paint);
								break;
							}
						}
					}
				}
				break;
			// SoundSCitemSt picks the pressed or idle image, set on ACTION_DOWN and reset on
			// ACTION_UP.
			case 110:
				doSetColorRgb(255,255,255);fillRect(g, 0, 0, screenWidth, screenHeight);
				MonsterTruck.drawBitmap(g,soundImg,screenWidth/2,screenHeight/2,Graphics.VCENTER | Graphics.HCENTER,paint);
				for(int i = 0;i < SoundSCitemx.length;i++){
					switch (i) {
					case 0:
						MonsterTruck.drawBitmap(g, btn_yes[SoundSCitemSt[i]], SoundSCitemx[i], SoundSCitemy, Graphics.TOP | Graphics.LEFT, paint);
						break;
					case 1:
						MonsterTruck.drawBitmap(g, btn_no[SoundSCitemSt[i]], SoundSCitemx[i], SoundSCitemy, Graphics.TOP | Graphics.LEFT, paint);
						break;
					}
				}
				break;

		}
		break;
		// The game draws itself first, then the controls are drawn on top while playing, then a
		// grey band reading "En pausa" if paused.
		case 1:
			game.onPaint(g,paint);
			if(game.status == VCGame.STATUS_PLAY){drawdirbtn(g);}
			if(isPause){
				doSetColorRgb(158, 158, 158);fillRect(g,0,MonsterTruck.h/2,MonsterTruck.w, 20);
				doSetColorRgb(255,255,255);
				paint.setTextAlign(Align.CENTER);
				g.drawText("En pausa", screenWidth/2, screenHeight/2+fontsize, paint);
			}
			break;
		}
	}
    
	/**
	 * Returns the carousel to car 0 with no slide running, so each visit to screen 20 starts from
	 * the first car.
	 */
	public void NewSelectCar()
	{
		fCarAnimation = false;
		fMoveLEFT = false;
		indexCar = 0;
		lastMoveX = movex = 0;
	}

	/**
	 * Tests both corner buttons and stores k+1 for a hit. On the result screen (29) only the home
	 * button counts, so a touch on the sound spot is ignored there.
	 */
	void checkhomebtnst(float x,float y){
		for(int k = 0;k < homex.length;k ++){
			if(Rect.isPointInRect(x, y, homex[k], homey[k], btn_home[0].getWidth(), btn_home[0].getHeight())){
				if(MonsterTruck.introState != 29){
					homebtnst = k+1;
				}else{
					if(k == 0){
						homebtnst = k+1;
					}
				}
			}
		}
	}
	/**
	 * Acts on the button recorded by checkhomebtnst: 1 goes to the main menu, 2 toggles sound by
	 * flipping the label in menuItems[2] and pausing or playing sound1. homebtnst is reset to 0 on
	 * every path.
	 */
	void dohomebtnst(){
		switch (homebtnst) {
		case 1:
			MonsterTruck.introState = 2;break;
		case 2:
			if(menuItems[2].equals("Sonido activado")){
				sound = 1;
				menuItems[2] = "Sonido desactivado";
				// Any exception from pausing is swallowed, so the label and icon still switch to
				// muted.
				try {
					midlet.sound1.pause();
					MonsterTruck.sound1pst = 0;
				} catch (Exception e) {
					
				}
			}else{
				sound = 0;
				menuItems[2] = "Sonido activado";
				midlet.playsound1();
			}
			break;
		}
		homebtnst = 0;
	}
	void drawHomeBtn(Canvas g){

		if(homebtnst == 1){
			MonsterTruck.drawBitmap(g,btn_home[1],homex[0],homey[0],Graphics.TOP | Graphics.LEFT,paint);
		}else{
			MonsterTruck.drawBitmap(g,btn_home[0],homex[0],homey[0],Graphics.TOP | Graphics.LEFT,paint);
		}
	}
	void drawSoundBtn(Canvas g){
		if(homebtnst == 2){
			switch (sound) {
			case 0:
				MonsterTruck.drawBitmap(g,btn_sound[1],homex[1],homey[1],Graphics.TOP | Graphics.LEFT,paint);
				break;
			case 1:
				MonsterTruck.drawBitmap(g,btn_mute[1],homex[1],homey[1],Graphics.TOP | Graphics.LEFT,paint);
				break;
			}
		}else{
			switch (sound) {
			case 0:
				MonsterTruck.drawBitmap(g,btn_sound[0],homex[1],homey[1],Graphics.TOP | Graphics.LEFT,paint);
				break;
			case 1:
				MonsterTruck.drawBitmap(g,btn_mute[0],homex[1],homey[1],Graphics.TOP | Graphics.LEFT,paint);
				break;
			}
		}
	}
	/**
	 * Draws a red box as wide as the text plus pad on each side and fontsize+2*pad tall, with a
	 * three-pixel black border drawn as three nested rectangles; pad 4 and fontsize 12 give a box
	 * 20 pixels tall.
	 */
	void drawBtn(Canvas g,String str,int x,int y,int pad,int fontsize){
		doSetColorRgb(194, 37, 40);
		fillRect(g, x, y, (int)paint.measureText(str) + pad*2, pad*2+fontsize);
		paint.setTextAlign(Align.LEFT);
		doSetColorRgb(255,255,255);
		g.drawText(str, x+pad, y+(pad*2+fontsize)/2+(fontsize/2-2), paint);
		doSetColorRgb(0,0,0);
		drawRect(g, x, y, (int)paint.measureText(str) + pad*2, pad*2+fontsize);
		drawRect(g, x+1, y+1, (int)paint.measureText(str) + pad*2 - 2, pad*2+fontsize-2);
		drawRect(g, x+2, y+2, (int)paint.measureText(str) + pad*2 - 4, pad*2+fontsize-4);
	}
	/**
	 * Besides drawing the controls, sets the held control's press flag on the player car every
	 * frame. ACTION_UP clears all four flags.
	 */
	void drawdirbtn(Canvas g){
		for(int i = 0;i < CarDirx.length;i++){
		    if(i == CardirSlt){
		    	MonsterTruck.drawBitmap(g,Cardir[i][1],CarDirx[i],CarDiry[i],Graphics.TOP | Graphics.LEFT,paint);
		    }else{
		    	MonsterTruck.drawBitmap(g,Cardir[i][0],CarDirx[i],CarDiry[i],Graphics.TOP | Graphics.LEFT,paint);
		    }
		}
		switch (CardirSlt) {
		case 0:
			game.playerCar.fPressedLeft = true;
			break;
		case 1:
			game.playerCar.fPressedRight = true;
			break;
		case 2:
			game.playerCar.fPressedUp = true;
			break;
		case 3:
			game.playerCar.fPressedDown = true;
			break;
		}
	}
	
	
	/**
	 * The parameter x is used as the top y of the first button. With menusy 80 and menuspace 25,
	 * item 2 is drawn at y 130 with its text baseline at 147 for fontsize 12.
	 */
	public void paintMenu(Canvas g,String[] s,int index,int x){
		paint.setTextAlign(Align.CENTER);
		for(int i = 0;i < s.length;i++){
			if(i == index){
				MonsterTruck.drawBitmap(g,btn[1],screenWidth/2,x+menuspace*i,Graphics.TOP | Graphics.HCENTER,paint);
				doSetColorRgb(255,255,255);
				g.drawText(s[i], screenWidth/2, menuspace*i+x+5 + fontsize, paint);
			}else{
				MonsterTruck.drawBitmap(g,btn[0],screenWidth/2,x+menuspace*i,Graphics.TOP | Graphics.HCENTER,paint);
				doSetColorRgb(0,0,0);
				g.drawText(s[i], screenWidth/2, menuspace*i+x+5 + fontsize, paint);
			}
		}
		
	}
	/**
	 * Draws each line centred on x, z pixels below the previous one, with the baselines starting
	 * fontsize below y.
	 */
	public void paintString(Canvas g,String[] s,int x,int y,int z){
		paint.setTextAlign(Align.CENTER);
		for(int i = 0;i < s.length;i++){
			g.drawText(s[i], x, i*z+y+fontsize, paint);
		}
		
	}
	/**
	 * Runs only when tscore beats the fifth, lowest entry. That entry is replaced and the list
	 * re-sorted descending: [900,700,500,300,100] with tscore 600 becomes [900,700,600,500,300].
	 * Entries are strings and must parse as integers.
	 */
	void checktopscore(){
		if(Integer.parseInt(MonsterTruck.topscore1[4]) < tscore){
			MonsterTruck.topscore1[4] = ""+tscore;
			// bubble sort, highest first; stops after a pass without swaps
			for(int i = 0;i < MonsterTruck.topscore1.length;i++){
				int xch1 = 0;
				for(int j = 0;j < MonsterTruck.topscore1.length-i-1;j++){
					if(Integer.parseInt(MonsterTruck.topscore1[j]) < Integer.parseInt(MonsterTruck.topscore1[j+1])){
						String temp = MonsterTruck.topscore1[j];
						MonsterTruck.topscore1[j] = MonsterTruck.topscore1[j+1];
						MonsterTruck.topscore1[j+1] = temp;
						xch1++;
					}
				}
				if(xch1 == 0){
					break;
				}
			}
			// Rebuilds the saved form joined by "|", for example "900|700|600|500|300", then
			// persists it.
			midlet.top5score = "";
			for(int i = 0;i < MonsterTruck.topscore1.length;i++){
				if(i < MonsterTruck.topscore1.length-1){
					midlet.top5score += MonsterTruck.topscore1[i]+"|";
				}else{
					midlet.top5score += MonsterTruck.topscore1[i];
				}
			}
			midlet.savedata();
		}
	}
	/**
	 * Saves the canvas state before clipping, so each call must be paired with restoreSetClip, or
	 * the clip and save stack carry over into later drawing.
	 */
	public static void setClip(Canvas c, int x, int y, int width, int height) { 
		c.save();
		c.clipRect(x, y, x+width, y+height);
	}
	public static void restoreSetClip(Canvas c) {
		c.restore(); 
	}
	/**
	 * All three helpers change the shared paint, so the colour and fill or stroke style they set
	 * carry over to any later draw that does not reset them.
	 */
	public static void doSetColorRgb(int r,int g,int b){
		paint.setColor(Color.rgb(r, g, b));
	}
	public static void fillRect(Canvas c,int x,int y,int width,int height){
		paint.setStyle(Style.FILL);
		c.drawRect(x, y, x+width, y+height, paint);
	}
	public static void drawRect(Canvas c,int x,int y,int width,int height){
		paint.setStyle(Style.STROKE);
		c.drawRect(x, y, x+width, y+height, paint);
	}
	
	/**
	 * the screen width
	 */
	int screenWidth;
	
	/**
	 * the screen height
	 */
	int screenHeight;
	/**
	 * Touches outside the screen are consumed and ignored. The labelled break "touch" leaves the
	 * whole event switch once a menu item or control is hit, which skips the corner-button check
	 * for that touch.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		float x = evt.getX(), y = evt.getY();
		if (!(x >= 0 && x <= screenWidth && y >= 0 && y <= screenHeight)) {
			return true;
		}
		touch:
		switch (evt.getAction()) {
		case MotionEvent.ACTION_DOWN:
			switch (MonsterTruck.ingame) {
			case 0:
				switch (MonsterTruck.introState) {
				case 2:
					for(int i = 0;i < menuItems1.length;i++){
						if(Rect.isPointInRect(x, y,screenWidth/2-btn[0].getWidth()/2,menusy+menuspace*i,btn[0].getWidth(),btn[0].getHeight())){
							selectIndex=i;
							break touch;
						}
					}
					// Corner buttons are tested only when no menu item was hit. selectIndex is
					// normally -1 here because ACTION_UP resets it.
					if(selectIndex==-1) checkhomebtnst(x,y);
					break;
				case 3:
					for(int i = 0;i < menuItems2.length;i++){
						if(Rect.isPointInRect(x, y,0,menusy+menuspace*i,screenWidth,btn[0].getHeight())){
							selectIndex=i;
							break touch;
						}
					}
					if(selectIndex==-1) checkhomebtnst(x,y);
					break;
				case 10:
					switch (status) {
					case 0:
						for(int i = 0;i < choose1.length;i++){
							if(Rect.isPointInRect(x, y,screenWidth/2-btn[0].getWidth()/2,menusy+menuspace*i,btn[0].getWidth(),btn[0].getHeight())){
								selectIndex=i;
								break touch;
							}
						}
						break;
					case 1:
						for(int i = 0;i < 3;i++){
							if(Rect.isPointInRect(x, y,GameModex,GameModey[i],GameModew,GameModeh)){
								selectIndex = i;
								break touch;
							}
						}
						break;
					case 2:
						if(Rect.isPointInRect(x, y,GameModex,GameModey[3],GameModew,GameModeh)){
							selectIndex = 0;
							break touch;
						}
						break;
					}
					if(selectIndex==-1) checkhomebtnst(x,y);
					break;
				case 11:case 12:case 13:case 14:
					if(selectIndex==-1) checkhomebtnst(x,y);
					break;
				case 20:
					// Records the press x so ACTION_UP can measure the horizontal drag.
					tpx = (int) x;
					if(selectIndex==-1) checkhomebtnst(x,y);
					break;
				case 30:
					// This plain break leaves only the for loop, so there is no corner-button
					// check on this screen.
					for(int i = 0;i < SubmitBtnx.length;i ++){
						if(Rect.isPointInRect(x, y,SubmitBtnx[i],SubmitBtny,btn_yes[0].getWidth(),btn_yes[0].getHeight())){
							selectIndex = i;
							break;
						}
					}
					break;
				case 110:
					for(int i = 0;i < SoundSCitemx.length;i++){
						if(Rect.isPointInRect(x, y,SoundSCitemx[i],SoundSCitemy,btn_yes[0].getWidth(),btn_yes[0].getHeight())){
							selectIndex = i;
							// Shows the pressed image from touch-down until release.
							SoundSCitemSt[selectIndex] = 1;
							break;
						}
					}
					break;
				}
				break;
			case 1:
				// Controls respond only while playing with the car in its normal state. If none
				// was hit, the corner buttons are tested instead.
				if(game.status == VCGame.STATUS_PLAY && game.playerCar.carStatus == Car.CAR_STATUS_NORMAL){
				for(int i = 0;i < CarDirx.length;i++){
					if(Rect.isPointInRect(x, y,CarDirx[i],CarDiry[i],CarDirw[i],CarDirh[i])){
						CardirSlt = i;
						System.out.println("CardirSlt:"+CardirSlt);
						break touch;
					}	
				}
				}
				if(CardirSlt == -1) checkhomebtnst(x,y);
				break;
			}
			break;
		case MotionEvent.ACTION_UP:
			switch (MonsterTruck.ingame) {
			case 0:
				switch(MonsterTruck.introState){
				// Any tap on the intro image opens the main menu.
				case 1:
					MonsterTruck.introState = 2;
					break;
				case 2:
					if(selectIndex== -1){
						dohomebtnst();
					}
					else if(selectIndex == 3){
							for(int i = 0;i < GString.length;i ++){
							}
							doGetAction(GetScore);
							MonsterTruck.introState = 13;
					}
					else if(selectIndex == 0){
						// The first item reads "Inicio del juego" when no game is paused.
						// Otherwise KeyBack has relabelled it, and the tap returns straight to the
						// running game.
						if(menuItems[0].equals("Inicio del juego")){
							status = 0;
							MonsterTruck.introState = 10;
						}else{
							MonsterTruck.ingame = 1;
						}
					}else{
						switch(selectIndex){
						case 1:
							tpy = (fontsize+1)*InstructionsInfo.length;
							break;
						}
						MonsterTruck.introState = 10+selectIndex;
					}
					homebtnst = 0;selectIndex = -1;
					break;
				// Resuming pauses the menu music first and ignores any failure doing so.
				case 3:
					switch(selectIndex){
					case 0:
						try {
							midlet.sound1.pause();MonsterTruck.sound1pst = 0;
						} catch (Exception e) {}
						MonsterTruck.ingame = 1;
						break;
					case 1:
						selectIndex = -1;
						status = 0;MonsterTruck.introState = 10;
						break;
					case 2:
						selectIndex = -1;
						MonsterTruck.introState = 2;
						break;
					case 3:
						midlet.onDestroy();
						break;
					}
					// If no pause-menu item was selected, the corner buttons get the release
					// instead.
					if(selectIndex== -1){
						dohomebtnst();
					}
					break;
				case 10:
					if(selectIndex== -1){
						dohomebtnst();
					}else{
						switch(status){
						case 0:
							switch(selectIndex){
							case 0:
								status = 1;break;
							case 1:
								status = 2;break;
							}
							
							break;
						case 1:
							// A challenge mode is playable only if its index is at or below
							// MonsterTruck.unlocklevel; otherwise midlet.showalert runs and the
							// screen stays.
							if(selectIndex <= MonsterTruck.unlocklevel){
							VCGamemode = (byte) selectIndex;
							NewSelectCar();
							MonsterTruck.introState = 20;
							}
							else{
								midlet.showalert();
							}
							
							break;
						case 2:	
							VCGamemode = VCGame.MODE_RACE;
							NewSelectCar();
							MonsterTruck.introState = 20;
							break;
						}						
					}
					selectIndex = -1;
					break;
				case 11:case 12:case 13:case 14:
					if(selectIndex== -1){
						dohomebtnst();
					}
					break;
				case 20:
				// A drag of at least a quarter of a car width counts as a swipe; with a 120-pixel
				// car that is 30 pixels. Dragging right moves to the next car and dragging left to
				// the previous, both only within 0..2. A shorter movement counts as a tap and
				// starts the game with the centred car.
				if(homebtnst == 0){
					if (!fCarAnimation)
					{
						if (((int)x - tpx) >= (imgCar[0].getWidth() / 4))
						{
							if (indexCar < 2)
							{
								indexCar++;
								fCarAnimation = true;
								fMoveLEFT = true;
							}
						}
						else if ((tpx - (int)x) >= (imgCar[0].getWidth() / 4))
						{
							if (indexCar > 0)
							{
								indexCar--;
								fCarAnimation = true;
								fMoveLEFT = false;
							}
						}else 
								{
							     // The two enemy types are always the two indices the player did
							     // not pick; player 1 races against 0 and 2. CardirSlt starts at
							     // -1 so no control is held when play begins.
							     game = new VCGame();
							     VCGame.playerCarType = (byte) indexCar;
							     VCGame.mode = VCGamemode;
							     switch (VCGame.playerCarType) {
								case 0:
									VCGame.enemyCarType0 = 1; VCGame.enemyCarType1 = 2;
									break;
								case 1:
									VCGame.enemyCarType0 = 0; VCGame.enemyCarType1 = 2;
									break;
								case 2:
									VCGame.enemyCarType0 = 0; VCGame.enemyCarType1 = 1;
									break;
								}
							     game.onSetup();
							     CardirSlt = -1;
							     MonsterTruck.ingame = 1;
								}
					}						
				}else{dohomebtnst();}
				break;	
				// Tapping the result screen saves the best scores and unlock level, resets the
				// start item to a new game, then opens the submit prompt if submitting is allowed,
				// else the main menu.
				case 29:
					midlet.checktopscore();
					midlet.saveunlocklevel();
					menuItems[0] = "Inicio del juego";menuItems1[0] = "Inicio del juego";
					if(MonsterTruck.fCanSubmit){
						MonsterTruck.introState = 30;
					}else{
						MonsterTruck.introState = 2;
					}
					selectIndex = -1;break;
				// Yes opens the DIALOG3 dialog; no returns to the main menu.
				case 30:
					switch(selectIndex){
					case 0:
						midlet.showDialog(MonsterTruck.DIALOG3);
						break;
					case 1:
						selectIndex = -1;
						MonsterTruck.introState = 2;
						break;
					}
					break;
				// Yes starts the music and no marks the label as muted; both then move to the
				// intro image (state 1).
				case 110:
					switch(selectIndex){
					case 0:
						SoundSCitemSt[selectIndex] = 0;
						sound = 0;
						try {
							midlet.playsound1();
						} catch (Exception e) {
						}
						MonsterTruck.introState = 1;
						break;
					case 1:
						SoundSCitemSt[selectIndex] = 0;
						sound = 1;
						menuItems[2] = "Sonido desactivado";
						MonsterTruck.introState = 1;
					}
					selectIndex = -1;
					break;
				}
				break;
			// Releasing anywhere during play lets go of all four direction flags. Only when no
			// control was held does the release go to the corner buttons.
			case 1:
				if(game.status == VCGame.STATUS_PLAY){
			if(CardirSlt >= 0){
				game.playerCar.fPressedLeft = false;
				game.playerCar.fPressedRight = false;
				game.playerCar.fPressedDown = false;
				game.playerCar.fPressedUp = false;
				CardirSlt = -1;
			}else{
				dohomebtnst();
			}}
				break;
					}
			break;
			}
		return true;
	}	
	/**
	 * Back navigation. On menus it steps up one level: the mode lists go back to the mode choice,
	 * and the mode choice, the info screens and car select go back to the main menu or screen 10.
	 * In play it opens the pause menu and relabels the start item as continue, so the main menu
	 * later resumes the game.
	 */
	void KeyBack(){
		switch (MonsterTruck.ingame) {
		case 0:
			selectIndex = -1;
			switch (MonsterTruck.introState) {
			case 10:
		    	switch (status) {
				case 0:
					MonsterTruck.introState = 2;
					break;
				case 1:case 2:
					status = 0;
					break;
				}
				break;
			case 11:case 12:case 13:case 14:
				MonsterTruck.introState = 2;
				
				break;
			case 20:
				MonsterTruck.introState = 10;
				break;
			}
			break;
		case 1:
			selectIndex = -1;
			menuItems[0] = "Continuar";menuItems1[0] = "Continuar";
			MonsterTruck.introState = 3;
			MonsterTruck.ingame = 0;
			break;
		}
	}
	
	/**
	 * Runs on the worker thread from doGetAction. subst is 1 for the whole request so screen 13
	 * shows loading, and both timeouts are 30 seconds. The body is parsed only on HTTP 200, and
	 * the finally block resets subst and shuts the client down even after a failure.
	 */
	public void getscore(){
			subst = 1;
				try {
					httpParameters = new BasicHttpParams();
					int timeoutConnection = 30000;
					HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);
					int timeoutSocket = 30000;
					HttpConnectionParams.setSoTimeout(httpParameters,timeoutSocket);
					HttpClientParams.setRedirecting(httpParameters, true);
					httpClient = new DefaultHttpClient(httpParameters);
					httpGet = new HttpGet("http://www.brightgames.example/backend/globalhighscore1.asp?game=MonsterTruck_Android&name="+(URLEncoder.encode(midlet.name))+"&email="+URLEncoder.encode(midlet.email)); 
					HttpResponse httpResponse = httpClient.execute(httpGet); 
					strr = "";
					if(httpResponse.getStatusLine().getStatusCode()==200) 
					{	
						strr = EntityUtils.toString(httpResponse.getEntity()); 
						formatScore();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}finally{
					subst = 0;
					try {
						httpClient.getConnectionManager().shutdown();
						System.gc();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
	}
	 /**
	  * Splits strr on "~~" into GString rows in order. Text after the last separator stays in strr
	  * and is not stored: "a~~b~~c" fills rows 0 and 1 with "a" and "b". The index stops advancing
	  * at 9, so every later piece is written into row 9 and the ten-slot array is never exceeded.
	  */
	 private void formatScore(){
		 int i = 0;
		 try {
		     while(strr.indexOf("~~") !=-1){
		     	GString[i] = strr.substring(0, strr.indexOf("~~"));
		         strr = strr.substring(strr.indexOf("~~")+2);
		         
		         if(i <9){
		        	 i++;
		         }            
		     }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	 }
		/**
		 * Sends the player's name, email and MonsterTruck.score as query parameters. The response
		 * stream is opened but not read, and every path, success, exception or finally, returns to
		 * the main menu with subst reset to 0.
		 */
		public void subscore(){
			subst = 1;
			BufferedReader in  = null;
			HttpClient client = new DefaultHttpClient();
			try 
					{
					HttpGet request = new HttpGet("http://www.brightgames.example/backend/scoresubmission.asp?game=MonsterTruck_Android&name="+(URLEncoder.encode(midlet.name))+"&email="+URLEncoder.encode(midlet.email)+"&score="+MonsterTruck.score);
					HttpResponse response = client.execute(request);
					HttpEntity entity = response.getEntity();
					InputStream is = entity.getContent();
					in = new BufferedReader(new InputStreamReader(is));
					
					MonsterTruck.introState = 2;subst = 0;
					} 
					catch (Exception e) 
					{
						 MonsterTruck.introState = 2;subst = 0;
					}
					finally{
						client.getConnectionManager().shutdown();
						MonsterTruck.introState = 2;subst = 0;
						if(in!=null)
						{
							try{
								in.close();
							}
							catch(IOException ioe){}
						}
					}
		}
		/**
		 * Runnable that runs one network request chosen by the kind given to its constructor.
		 * Exceptions are swallowed, and unknown kinds do nothing.
		 */
		class SendActionInfo implements Runnable { 
			private int kd;
			
			public SendActionInfo (int kind) {
				kd = kind;
			}
			
			public void run() {
				sendPostRequest(); 
			} 
			
			public void sendPostRequest() {
				try {
					switch( kd ) 
					{
					case GetScore:
						getscore();
						break;
					case SubmitScore:
						subscore();
						break;
					default:
						break;
					}
				} catch (Exception e) {
				}
			}
		}
		/**
		 * Starts a new thread on every call, so the request runs off the UI thread and the caller
		 * returns at once; results arrive only through shared fields such as subst and GString.
		 */
		void doGetAction(int kd ){ 
			SendActionInfo linkAction = new SendActionInfo(kd);
			Thread thread = new Thread (linkAction);
			thread.start();
		}
}
