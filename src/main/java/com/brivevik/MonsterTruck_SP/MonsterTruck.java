/*
 * Runs the game as a single Android activity. onCreate measures the screen and publishes the
 * context, resources and assets through static fields. It then loads saved data, sets the layout
 * constants for a display 320, 480, 800 or 854 pixels wide, and shows the matching intro view.
 * Back key presses and score submission go to whichever of the three views was created, chosen
 * again by the same width switch. Scores, the unlocked level and the player's name and email
 * persist in one private SharedPreferences file, with the five best scores stored as a '|'-joined
 * string. The class also holds shared helpers that place digit and other bitmaps by anchor flags.
 */
package com.brivevik.MonsterTruck_SP;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Vector;

/**
 * Most layout fields are static and hold the 480-wide values until onCreate overwrites them.
 * Number and ObstacleBase read static fields such as res and w directly, so they depend on
 * onCreate having run first.
 */
public class MonsterTruck extends Activity {
	public static int REPAINT_PERIOD = 60;	// change it for different platform
	public static int BG_PEOPLE_TOP = 50;	// it's minus top of Background people
	public static int BG_WALL_TOP = 147;	// line of Background wall
	public static int BG_ADVERTISE_TOP = 200;	// billboard line
	public static int BG_GROUND_TOP = 202;		// background ground image
	public static int GROUND_Y = 237;	// y for game ground  ---- 237
	
	public static int CAR_POS_X = 170;	// x pos of small car in game
	public static int SMALL_CAR_TOP = 288; // y position of small car
	public static int MAP_LINE_TOP = 295;
	
	/**
	 * These positions are filled in by onCreate from the screen size. On a 480-wide screen, for
	 * example, SCORE_X is 472 and SPEED_X is 240.
	 */
	public static int SCORE_X;		// score x
	public static int SCORE_Y;		// score y
	public static int TIME_X;
	public static int TIME_Y;
	public static int SPEED_X;
	public static int SPEED_Y;
	public static int CAR_LIFE_X;
	public static int CAR_LIFE_Y;
	
	/**
	 * onCreate resets both values per width: adw is 128 on 320 and 480 screens and 200 on 800 and
	 * 854 screens.
	 */
	static int adw=128;
	static int numbertph=25; // cordinate y number top of phone;
	static int[] adid = {R.drawable.ad0, R.drawable.ad1, R.drawable.ad2, R.drawable.ad3, R.drawable.ad4, R.drawable.ad5};

	public static final int DIALOG3=3;

    public static int score=0;
	public static int time=0;
	
	public static Context context;
	public static Context acontext; // context to get resources
	public static Resources res;
	public MonsterTruck midlet;
	
	public static AssetManager manager;
	
	static int w;
	static int h;
	
	// alignment
	public static final int HCENTER = 1;
	/**
	 * Each anchor constant is a separate bit, so two can be OR-ed into one anchor. For example,
	 * TOP | LEFT is 20, and drawBitmap matches such pairs exactly.
	 */
	public static final int VCENTER = 2;
	public static final int LEFT    = 4;
	public static final int RIGHT   = 8;
	public static final int TOP     = 16;
	public static final int BOTTOM  = 32;
	
	// game vars
	static int sound1pst=0; // sound state
	/**
	 * sound1pst is 0 before the music first starts and 1 once it has been started or paused by
	 * onStop.
	 */
	public MediaPlayer sound1;
    static int ingame=0;
    static int unlocklevel=0;
    
    EditText ename,eemail;
	public String name,email;
	/**
	 * Holds the best scores as decimal strings, highest first, split from top5score by format.
	 * checktopscore reads index 4, so it needs at least five entries.
	 */
	static String[] topscore1;
	static boolean fCanSubmit;
	
    int ct;
    int attempts;
    
    public IntroView320 introview320;
    public IntroView480 introview480;
    public IntroView854 introview854;
    
    int sound;
    static int introState=0;
    
    public final int shotgunSound = 0;
    String dataname="MonsterTruck_SP";
    float voLevel = 5.0F;
    
	String top5score;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
     // Get the display size.
        DisplayMetrics dm = new DisplayMetrics();
        // w and h are raw pixel sizes in the current orientation, and the switch below compares
        // the width for exact equality.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        w = screenWidth;
        h = screenHeight;
        
        // set resources 
        context=this;
        midlet=this;
        acontext=getApplicationContext();
        res=context.getResources();
        manager=getAssets();
        // ###### set the sounds
        sound1 = MediaPlayer.create(MonsterTruck.context,R.raw.bg);
        sound1.setLooping(true);
        sound1.setVolume(100, 100);
    	// Scores, unlock level and player details are loaded into fields before any view is built
    	// below.
    	getdata();
    	// hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // keep the screen on
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //Set full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                       
        // CAR_LIFE_Y is the bottom edge and SCORE_X sits 8 pixels in from the right edge, so these
        // stay tied to the screen corners on every width.
        CAR_LIFE_X = 0;
        CAR_LIFE_Y = screenHeight;
        SCORE_X = screenWidth - 8;
        SCORE_Y = 0;
        TIME_X = 10;
        TIME_Y = 0;
        SPEED_X = screenWidth / 2;
        SPEED_Y = 0;
        
        // RES min initialization.
        switch (screenWidth) {
		case 320:
			// set configurations
			BG_PEOPLE_TOP = 30;	
			BG_WALL_TOP = 127;	
			BG_ADVERTISE_TOP = 180;	
			BG_GROUND_TOP = 182;		
			GROUND_Y = 217;	
			
			CAR_POS_X = 70;	
			SMALL_CAR_TOP = 208; 
			MAP_LINE_TOP = 215;
			
			adw=128;
			numbertph=0;
			//  create Game view by screen size 
			introview320 = new IntroView320(context,midlet);
			setContentView(introview320);
			break;
		case 480:
			// set configurations
			BG_PEOPLE_TOP = 50;	
			BG_WALL_TOP = 147;	
			BG_ADVERTISE_TOP = 200;	
			BG_GROUND_TOP = 202;		
			GROUND_Y = 237;	
			
			CAR_POS_X = 170;	
			SMALL_CAR_TOP = 288; 
			MAP_LINE_TOP = 295;
			adw=128;
			numbertph=0;
			introview480 = new IntroView480(context,midlet);
			setContentView(introview480);
			break;
		// Widths 800 and 854 share the largest layout and IntroView854.
		case 854:
		case 800:
			// set configurations
			BG_PEOPLE_TOP = 130;	
			BG_WALL_TOP = 227;	
			BG_ADVERTISE_TOP = 280;	
			BG_GROUND_TOP = 282;		
			GROUND_Y = 317;	
			
			CAR_POS_X = 170;	
			SMALL_CAR_TOP = 410; 
			MAP_LINE_TOP = 427;
			
			adw=200;
			numbertph=25;
			
			//  create Game view by screen size 
			introview854 = new IntroView854(context,midlet);
			setContentView(introview854);
			break;
		}
       
    }
 
  //background sound play
    void playsound1()
    {
        // The flag is checked first, so repeated calls while the music plays do nothing. onResume
        // clears the flag to restart the music after onStop.
        if (sound1pst==0)
        {
            sound1.start();
            sound1pst=1;
        }
    }
	
	//### sound 
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	/**
	 * initSounds must run before soundplay, which looks sounds up in soundPoolMap. The pool allows
	 * up to 100 streams on the music stream, and the hit effect is stored under ID 0, the value of
	 * shotgunSound.
	 */
	public void initSounds() {
		soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
		streamVolume = 100;
		loadSfx(R.raw.hit, 0);
	}
	int streamVolume;
	public void loadSfx(int raw, int ID) {
		// The map goes from the caller's ID to the sample ID returned by load. The same ID is also
		// passed as the load priority argument.
		soundPoolMap.put(ID, soundPool.load(context, raw, ID));
	}
	public void soundplay(int sound, int uLoop) {
	    	// Plays at streamVolume on both channels with priority 1 and rate 1, and uLoop is the
	    	// SoundPool loop count. An ID never given to loadSfx makes get return null, so
	    	// intValue throws.
	    	soundPool.play(soundPoolMap.get(sound).intValue(), streamVolume, streamVolume, 1, uLoop, 1f);
	}
	public void soundstop(int sound) {
		soundPool.stop(sound);
	}

    
    //get the save data
    SharedPreferences sharedata;
    
    void getdata()
    {
    	sharedata=this.getSharedPreferences(dataname, Context.MODE_PRIVATE); 
        // On first run the default string yields five zero scores. topscore1 is derived from this
        // string, and the two must be kept in step, as checktopscore does.
        top5score = sharedata.getString( "top5score", "0|0|0|0|0" );
        unlocklevel=sharedata.getInt( "unlocklevel", 0 );
        name = sharedata.getString( "name","" );
        email = sharedata.getString( "email", "" );
        topscore1=format(top5score);
    }
    //save the topscore data
    SharedPreferences.Editor sharedatab;
    
    void savedata()
	{
    	// Only the score string is written here, and commit writes synchronously.
    	sharedatab=this.getSharedPreferences(dataname, Context.MODE_PRIVATE).edit();
	    sharedatab.putString("top5score", top5score);
	    sharedatab.commit();
	}
    
    // save the unlock level
    void saveunlocklevel()
	{
    	sharedatab=this.getSharedPreferences(dataname, Context.MODE_PRIVATE).edit();
	    sharedatab.putInt("unlocklevel", unlocklevel);
	    sharedatab.commit();
	}
    
    
    //check the top score
	void checktopscore()
    {
    	// Only a score strictly greater than fifth place qualifies. It overwrites that slot, and a
    	// bubble sort with early exit moves it up. Example: 500|300|200|100|50 with score 250
    	// becomes 500,300,200,100,250; one pass swaps 250 past 100, the next past 200, and the
    	// third makes no swap. The result, 500|300|250|200|100, is rejoined and saved.
    	if(Integer.parseInt(topscore1[4])<score)
    	{
    		int i;
    		topscore1[4]=""+score;
    		for(i=0;i<topscore1.length;i++)
    		{
    			int xch1=0;
    			for(int j=0;j<topscore1.length-i-1;j++)
    			{
    				if(Integer.parseInt(topscore1[j])<Integer.parseInt(topscore1[j+1]))
    				{
    					String temp=topscore1[j];
    					topscore1[j]=topscore1[j+1];
    					topscore1[j+1]=temp;
    					xch1++;
    				}
    			}
    			// A pass that made no swap means the array is already in descending order.
    			if(xch1==0)
    				break;
    		}
    		top5score="";
    		for(i=0;i<topscore1.length;i++)
    		{
    			// A separator goes only between entries, the same form getdata's default string
    			// has and format splits.
    			if(i<topscore1.length-1)
    			top5score=top5score+topscore1[i]+"|";
    			else
    			top5score=top5score+topscore1[i];
    		}
    		 
    		
    		savedata();
    	}
    }
    
    
    
    
    //save inforcation about the user
  	void saveuserinfo()
  	{
  		// The only caller is the dialog's OK handler, and only after both fields are non-empty.
  		SharedPreferences.Editor sharedatab=this.getSharedPreferences(dataname, Context.MODE_PRIVATE).edit();
  	    sharedatab.putString("name", name);
  	    sharedatab.putString("email", email);
  	    sharedatab.commit();
  	}
  	
  //string format 
    public String[] format(String str){
    	// Splits on '|' and drops empty pieces. "0|0|0|0|0" gives five "0" strings, and "1||2" or
    	// "|1||2" gives "1" and "2". elen is only set on a separator, so each piece ends just
    	// before one; the text after the last separator is added after the loop.
    	int strLen = str.length();
		int pos = -1;
		int slen = 0;
		int elen = -1;	
		Vector v = new Vector();
		while(++pos < strLen){
			char ch = str.charAt(pos);
			if(ch == '|') elen = pos + 1;			
			if(elen > 0){
				int i = elen;
				if(ch == '|') i--;
				if(slen < i) v.addElement(str.substring(slen, i));
				slen = elen;
				elen = -1;
			}
		}
		if(slen < strLen) v.addElement(str.substring(slen, strLen));		
		String[] array = new String[v.size()];
		v.copyInto(array);
		return array;
    }
    
    //exit game dialog
    protected void exitdialog()
    {
        // OK calls onDestroy directly, which finishes the activity and ends the process. CANCEL
        // only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(midlet);
        builder.setMessage("Do you want to exit?").setTitle("Warning");
        builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) 
            {
                    MonsterTruck.this.onDestroy();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) 
            {
            }
        });
        builder.create().show();    
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Every key is consumed, since the method returns true for all of them. Only Back is acted
    	// on, passed to the view created for the same width.
    	if(keyCode==KeyEvent.KEYCODE_BACK){
    		switch (w) {
			case 320: 
				introview320.KeyBack();
				break;
			case 480: 
				introview480.KeyBack();
				break;
			case 800:
			case 854: 
				introview854.KeyBack();
				break;
			}
    	}
    	
    		return true;
    	} 

    @Override
    public void onStart() {
    	super.onStart();
    	
    }
    @Override
    public void onStop() {
    	super.onStop();
    	// Setting the flag after pausing tells onResume that the music was playing and should
    	// resume.
    	if (sound1!=null && sound1.isPlaying())
	    {
	       sound1.pause();
	       sound1pst=1;
	    }
    }

    @Override
    public void onResume() {
    	super.onResume();
    	// onStop sets the flag to 1 after pausing; it is cleared to 0 here first so playsound1 will
    	// call start() again and then set it back to 1.
    	if (sound1pst==1)
    	{
    		sound1pst=0;
    		playsound1();
    	}
    }
    @Override
    public void onRestart() {
    	super.onRestart();
    }
    @Override
    public void onPause() {
    	super.onPause();
    	
    }
    @Override
    protected void onDestroy() 
    {
    	// After normal teardown the process is killed. Static state such as scores and layout
    	// fields starts fresh on the next launch, and only data already committed to
    	// SharedPreferences survives.
    	super.onDestroy();
    	finish();
    	android.os.Process.killProcess(android.os.Process.myPid()); 
    	System.exit(0);
    }
    
  //review alert dialog
    void showalert()
    {
         AlertDialog.Builder alertDialog = new AlertDialog.Builder(midlet);
    	 alertDialog.setTitle("Consejos");
    	 alertDialog.setMessage("Está cerrado!");
    	
    	 // OK only dismisses this one-button notice.
    	 alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
    	 public void onClick(DialogInterface dialog, int which) {
    	             }
    	 });

    	 alertDialog.show();
    }
  //dialog 3 
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        
        // Android builds the dialog once per id on the first showDialog and reuses it afterwards.
        // buildDialog3 and its prefill of name and email therefore run only once, and later
        // showings keep whatever the fields last held.
        switch (id) {
        case DIALOG3:
            dialog = buildDialog3(context);
            break;
        default:
            dialog = null;
        }
        
        return dialog;
    }

    private Dialog buildDialog3(Context context) 
    {
    	
    	final  View textEntryView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text_entry,null);
    	
    	ename=(EditText)textEntryView.findViewById(R.id.username_edit);
    	// The email is entered in the layout's password_edit field.
    	eemail=(EditText)textEntryView.findViewById(R.id.password_edit);
    	
    	ename.setText(name);
    	eemail.setText(email);
    	
        return (new AlertDialog.Builder(context)).setTitle("Introducir").setView(textEntryView).setPositiveButton(
                "Ok",new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                    	name=""+ename.getText().toString();
                    	email=""+eemail.getText().toString();
                        // Both fields must be non-empty to submit. Otherwise a notice is shown
                        // whose Ok reopens this dialog through showDialog(DIALOG3), so the player
                        // can try again.
                        if(name.length()>0&&email.length()>0)
                        {
                        	saveuserinfo();
                      // The submission goes to the view chosen by the same width switch as in
                      // onCreate.
                      switch (w) {
          			case 320: 
          				introview320.doGetAction(IntroView320.SubmitScore);
          				break;
          			case 480: 
          				introview480.doGetAction(IntroView480.SubmitScore);
          				break;
          			case 800:
          			case 854: 
          				introview854.doGetAction(IntroView854.SubmitScore);
          				break;
        			}
                        }
                        else
                        {
                        	  AlertDialog.Builder alertDialog = new AlertDialog.Builder(midlet);
                         	 alertDialog.setTitle("Por favor, rellene todos los campos");
                         	 
                         	 alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                         	 public void onClick(DialogInterface dialog, int which) {

                         		 MonsterTruck.this.showDialog(DIALOG3);
                         	             }
                         	 });

                         	 alertDialog.show();
                        }
                    }
                }).setNegativeButton(
                "Cancelar",new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,int whichButton) {
                    }
                }).create();
    }
     
  // Paint score 
    public int length = 0;
	/**
	 * Draws a score with one bitmap per digit from img, placing digits 2*width apart, and leaves
	 * the digit count in length. In the plain path, dd 1 puts the first digit at x, dd -1 puts the
	 * last digit at x - 2*width, and dd 0 puts the first digit at x - length*width. Example: score
	 * 345, width 10, dd 1 and x 100 draw 5 at 140, 4 at 120 and 3 at 100.
	 */
	public void paintScore(Canvas g, Bitmap[] img, int x, int y, 
            int score, int width, int dd, boolean mirror, Paint paint){
	length = 0;
	int sc = score;
	if(score != 0) {
		while(sc > 0){
		sc /= 10;
		length ++;
	}
	sc = score;
	if(mirror) {
		// The mirror path shifts x left by 3*width*dd, then draws img[0] and img[score]. It
		// indexes by the whole score, so the score must itself be a valid index into img.
		x = x -( width * 3) * dd;
	 	drawBitmap(g, img[0], x, y, HCENTER | TOP, paint);
	 	drawBitmap(g, img[sc], x + 2 * width, y, HCENTER | TOP, paint);
	 } else {
		 int ten = 10;
		 int lg = length;
		 if(dd == 0) x = x + (length - 1) * 2 * width - length * width;
		 else if(dd == -1) x = x + (length - 1) * 2 * width - length * 2 * width;
		 else if(dd == 1) x += (length - 1) * 2 * width;
		 while(lg >= 1){
			 int pNum;
			 if(sc < 10) pNum = sc;
			 else pNum = sc % ten;
			 // Digits are taken from least significant up, so each one is drawn further left than
			 // the one before.
			 drawBitmap(g, img[pNum], x - (length - lg) * 2 * width, y, LEFT | TOP, paint);  
			 sc /= ten;
			 lg--;
	 	}
	 }
	} else {
	 // A zero score counts as one digit. The mirror path draws two zeros 2*width apart, placed
	 // according to dd; the plain path draws one zero shifted by width according to dd.
	 length = 1;
	 if(mirror) {
		 int x1 = x;
		 if(dd == 0) x = x - 2 * width;
		 else if(dd == -1) {
		 x1 = x1 - 2 * width;
		 x = x - 4 * width;
	 	} else if(dd == 1) x = x + 2 * width;
	 	drawBitmap(g, img[0], x1, y, LEFT | TOP, paint);
	 	drawBitmap(g, img[0], x, y, LEFT | TOP, paint);
	 } else {
		 if(dd == 0) x = x - width;
	 	 else if(dd == -1) x = x + width;
	 	 drawBitmap(g, img[0], x, y, LEFT | TOP, paint);
	 	}
	 }
	}
	
	/**
	 * Converts the anchor point to Canvas's top-left origin by subtracting the bitmap's full or
	 * half width and height. The anchor must equal one of the nine listed pairs exactly; any other
	 * value, such as TOP alone, draws nothing. Because the flags are distinct bits, at most one
	 * branch of the two chains can match.
	 */
	static void drawBitmap(Canvas g, Bitmap bm, int x, int y, int anchor, Paint paint)
	{
		if (anchor == (TOP | LEFT))
			g.drawBitmap(bm, x, y, paint);
		else if (anchor == (TOP | RIGHT))
			g.drawBitmap(bm, x - bm.getWidth(), y, paint);
		else if (anchor == (TOP | HCENTER))
			g.drawBitmap(bm, x - bm.getWidth() / 2, y, paint);
		else if (anchor == (VCENTER | LEFT))
			g.drawBitmap(bm, x, y - bm.getHeight() / 2, paint);
		else if (anchor == (VCENTER | RIGHT))
			g.drawBitmap(bm, x - bm.getWidth(), y - bm.getHeight() / 2, paint);
		else if (anchor == (VCENTER | HCENTER))
			g.drawBitmap(bm, x - bm.getWidth() / 2, y - bm.getHeight() / 2, paint);

		// Bottom anchors subtract the full height, so y marks the bitmap's lower edge.
		if (anchor == (BOTTOM | LEFT))
			g.drawBitmap(bm, x, y - bm.getHeight(), paint);
		else if (anchor == (BOTTOM | RIGHT))
			g.drawBitmap(bm, x - bm.getWidth(), y - bm.getHeight(), paint);
		else if (anchor == (BOTTOM | HCENTER))
			g.drawBitmap(bm, x - bm.getWidth() / 2, y - bm.getHeight(), paint);
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }
}
