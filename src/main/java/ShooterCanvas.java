/*
 * Runs a small vertical shooter on a MIDP Canvas as a state machine keyed by the int field state.
 * The constructor restores saved progress from the record store "LD", loads the splash images and
 * starts a thread. That thread's run loop advances the current state's logic about every 50 ms and
 * then calls repaint. Key callbacks change state and set movement flags. paint draws each state
 * and, during play, also resolves player-shot hits, enemy-bullet hits and the death counter, so
 * game progress depends on paints being delivered. Shots, enemies, enemy bullets and items live in
 * fixed pools of parallel arrays, and the boss is a separate BossEnemy built with a reference to
 * this canvas.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class ShooterCanvas extends Canvas implements Runnable
{
    /**
     * Address handed to platformRequest by the two prompt screens just before the midlet is shut
     * down; nothing else in this class reads it.
     */
    private String serverUrl = "http://games.example/gamecms/go/jpgd";
    private GameMidlet midlet;
    private Thread gameThread;
    private Random random;
    /**
     * A BossEnemy built ahead of time in the stage-load state. updateBoss moves it into boss once
     * the spawn script has run out and then clears this field, so a given boss object is held by
     * only one of the two fields at a time.
     */
    private BossEnemy pendingBoss;
    private BossEnemy boss;
    private boolean active = true;
    /**
     * Screen codes shared by run, keyPressed, keyReleased and paint: 1 splash and loading, 2 main
     * menu, 3 about, 8 play, 10 help, 12 stage cleared, 13 all stages cleared, 14 stage loading,
     * 15 game-over cleanup, 16 continue, 101 exit prompt, 103 confirm return to menu, 105 the
     * drawMoreGamesPrompt screen, 106 stage select, 116 in-game menu, 118 visit prompt and 1230
     * paused. States with no case in run only redraw each pass.
     */
    private int state = 0;
    private int shotCount = 0;
    /**
     * Counts play passes only, since it advances just in state 8, and nothing here resets it, so
     * it keeps counting across stages. Spawning reads the script when frame % 30 == 0, and
     * movement, boss damage and sprite animation test frame % 2, % 4, % 5, % 6 and % 10.
     */
    private int frame = 0;
    /**
     * While stageCleared is set, run counts this down to 0 and then leaves play for the
     * stage-cleared or final screen, so its value is the number of passes the clear banner stays
     * up.
     */
    int exitTimer = 0;
    private int bestScore = 0;
	
	//Boss被击
    boolean bossHit;
    /**
     * While bossHit is set and hitTimer is above 0, each play paint draws the boss death
     * animation, adds one to boss.hitFrames and lowers hitTimer; updateBoss discards the boss once
     * hitFrames reaches 40.
     */
    int hitTimer; 
    
    /**
     * Forty-entry direction table, paired by index with shotDy, in tenths of a pixel per frame; it
     * repeats from index 32. The type 3 burst in paint uses the even indices 0 to 30, which go
     * once round the circle, and doubles each entry, so index 0 becomes (20, 0), 2 px right per
     * frame, and index 8 becomes (0, -20), 2 px up.
     */
    private final int[] shotDx = {10, 10, 9, 8, 7, 6, 3, 2, 0, -2, -3, -6, -7, -8, -9, -10, -10, -10, -9, -8, -7, -6, -3, -2, 0, 2, 3, 6, 7, 8, 9, 10, 10, 10, 9, 8, 7, 6, 3, 2};
    private final int[] shotDy = {0, -2, -3, -6, -7, -8, -9, -10, -10, -10, -9, -8, -7, -6, -3, -2, 0, 2, 3, 6, 7, 8, 9, 10, 10, 10, 9, 8, 7, 6, 3, 2, 0, -2, -3, -6, -7, -8, -9, -10};
    private final int[] stageXs = {0, 88, 179, 87, 247};
    private final int[] stageYs = {0, 70, 60, 101, 127};
    /**
     * Half-width and half-height of the boss's box for player shots, indexed by map number. The
     * map number is stage for stages 1 to 3 and stage - 3 above that, so stage 5 uses index 2, a
     * box of ±89 by ±13 px around boss.x and boss.y.
     */
    private final int[] bossHalfW = {0, 27, 89, 16, 123};
    private final int[] bossHalfH = {0, 27, 13, 30, 3};
    
    //菜单
    private static Image titleImage;
    private static Image arrowImage;
    private static Image menuImage;
    /**
     * Main menu cursor, cycled 1 to 5 by keyReleased. paint draws menuImage at y = 220 - 13 *
     * (menuIndex + 1) behind a 13-px clip at y 194. Index 1 therefore draws at 194 and shows the
     * strip's first row, while index 2 draws at 181 and shows the second. keyPressed maps 1 to
     * stage select, 2 to the visit prompt, 3 to help, 4 to about, 5 to the exit prompt and 6 to
     * continue.
     */
    private int menuIndex = 1;
    
    //我方相关图片
    private static Image playerImage;
    private static Image stageImage;
    private static Image lifeIcon;
    private static Image bombIcon;
    private static Image powerImage; //武器图片
    private static Image shotImage; //子弹图片
    private static Image subShotImage; //机头子弹
    private static Image specialImage; //特殊子弹
    
	//闪烁
    private int flashTimer = 0;
    
    //我方飞机坐标
    int playerX;
    /**
     * playerX and playerY are the ship centre in whole pixels. paint draws the ship with anchor 3
     * (horizontal and vertical centre) at this point, and every hit and pickup box is measured
     * from it.
     */
    int playerY;
    
    //枪
    private boolean autoAim = true;
    /**
     * Gun pod centres, rewritten by each play paint to 7 px left and right of the ship and 15 px
     * above it. run fires the side shots from these values, so they trail the ship by one paint,
     * and paint absorbs enemy bullets that touch them.
     */
    private int[] gunX = new int[2];
    private int[] gunY = new int[2];
	
    private int moveSpeed = 3;
    private boolean playerAlive = true;
    /**
     * Passes since death, advanced only by paint. The explosion shows while it is below 6, and run
     * respawns the ship once it reaches 12 if lives remain.
     */
    private int deadFrames = 0;
    private int riseTimer = 0;
	
    private int lives = 4;
    private int bombs = 3; //炸弹数量
    /**
     * Bomb refill counter. While fewer than 3 bombs are held, run adds 1 per pass and keyPressed
     * adds 3 per key. When powerCharge / 30 equals 15, which is any value from 450 to 479, a bomb
     * is added and the count restarts at 0. Steps of 1 or 3 cannot jump that 30-wide window. With
     * no keys pressed a refill takes 450 passes, about 22 s.
     */
    private int powerCharge = 0; //强力炸弹能量条
    private int score = 0;
	
    private int immunityTimer = 0;
    private int weaponLevel = 1;
    /**
     * Only the length of this array is read. It sets the size of the 30-slot player shot pool that
     * the parallel arrays below share.
     */
    private int[] playerShotPool = new int[30];
    /**
     * Player shot positions and speeds are kept in tenths of a pixel. A dy of -110 therefore moves
     * a shot 11 px up per pass, and every hit test divides x and y by 10.
     */
    private int[] playerShotX = new int[30];
    private int[] playerShotY = new int[30];
    private int[] playerShotDx = new int[30];
    private int[] playerShotDy = new int[30];
    private boolean[] playerShotActive = new boolean[30];
    /**
     * Shot kind: 1 main gun, 10 side pods and 5 bomb wave, with 3 and 4 also handled by paint. It
     * selects the image, the damage and whether a hit consumes the shot.
     */
    private int[] playerShotType = new int[30];
    private int mainGunTimer;
    private int sideGunTimer;
    /**
     * Background offset from 0 to 220. paint draws the stage image at scrollY and again at scrollY
     * - 220, so the two copies cover the 220-px screen wherever the offset is.
     */
    private int scrollY;
    private boolean moveUp = false;
    private boolean moveDown = false;
    private boolean moveLeft = false;
    private boolean moveRight = false;
    
    //敌机图片
    private static Image[] enemyImages = new Image[8];
    private static Image explosionImage;
    /**
     * Enemy pool of 20 slots held in parallel arrays indexed by slot. A slot is free when
     * enemyType is 0 and enemyCooldown is at least 6. spawnEnemy fills the first such slot, and
     * destroyEnemy or the off-screen check in run frees it.
     */
    private boolean[] enemyActive = new boolean[20];
    private int[] enemyType = new int[20];
    private int[] enemyX = new int[20];
    private int[] enemyY = new int[20];
    /**
     * Step of the enemy's path. run's per-type switch reads it, moves the enemy and moves on to
     * the next phase when a y or x limit is reached; paint also uses it to pick the sprite cell
     * for types 2 and 6.
     */
    private int[] enemyPhase = new int[20];
    private int[] enemyDx = new int[20];
    private int[] enemyDy = new int[20];
    /**
     * Full hit-box sizes from spawnEnemy's tables. Player shots hit within half of each, and ship
     * contact adds 4 px across and 6 px up and down.
     */
    private int[] enemyWidth = new int[20];
    private int[] enemyHeight = new int[20];
    /**
     * Hit points. A player shot destroys the enemy only if hp is already 0 or less when it lands;
     * otherwise it subtracts its damage. Type 2, with 2 hp, falls to -4 on the first 6-damage hit
     * and dies on the second.
     */
    private int[] enemyHp = new int[20];
    private int[] enemyScore = new int[20];
    private boolean[] enemyDropsItem = new boolean[20];
    /**
     * Explosion step after destruction. destroyEnemy sets it to 0, each play paint draws one
     * explosion frame and adds 1 until it reaches 6, and spawnEnemy will not reuse the slot before
     * then. 99 marks a slot with no pending explosion.
     */
    private int[] enemyCooldown = new int[20];
    /**
     * Passes since spawn, advanced by updateEnemyShots. The fire schedules and type 8's pause
     * between ages 85 and 160 read it.
     */
    private int[] enemyAge = new int[20];
    
    //敌机子弹
    private Image[] enemyShotImages = new Image[6];
    /**
     * Enemy bullet pool of 100 slots. Positions and speeds are in tenths of a pixel like player
     * shots, and fireBullet multiplies the pixel position it is given by 10.
     */
    private boolean[] bulletActive = new boolean[100];
    private int[] bulletType = new int[100];
    private int[] bulletX = new int[100];
    private int[] bulletY = new int[100];
    private int[] bulletDx = new int[100];
    private int[] bulletDy = new int[100];
    
    //自机瞄准子弹轨迹
    private int[] aimVector = new int[2];
    /**
     * Power-up items dropped by enemies spawned with dropsItem. Positions are whole pixels, and
     * effectState/effectTimer drive the looping flight in updateEffects.
     */
    private boolean[] effectActive = new boolean[10];
    private static Image itemImage;
    private int[] effectX = new int[10];
    private int[] effectY = new int[10];
    private int[] effectState = new int[10];
    private int[] effectDx = new int[10];
    private int[] effectDy = new int[10];
    private int[] effectTimer = new int[10];
    private static Image bossBombImage;
    
    //启动界面
    private int loadProgress = 0;
    /**
     * Pass count in the stage-loading state. run loads the background at 20 and starts play after
     * 60, and paint draws a bar transitionTimer * 2 px wide that is full at 50.
     */
    private int transitionTimer = 0;
    /**
     * Passes on the main menu since the cursor last moved. paint draws the menu label only once
     * this exceeds 1, so the label drops out for a paint after each move, and the arrows blink 3
     * passes on and 3 off.
     */
    private int menuBlink = 0;
    
    /**
     * Splash images. net and sp are shown in turn before the loading bar and set to null on every
     * pass once loadProgress passes 20; cp is loaded alongside them.
     */
    private static Image netImage;
    private static Image spImage;
    private static Image cpImage;
    
    //当前关卡
    int stage = 1;
    
    /**
     * patternData is the current stage's spawn script, and patternStep is the next entry to read.
     * patternLoaded is cleared by the stage-load reset, so the first spawn tick of each stage
     * picks the script instead of reading an entry.
     */
    private boolean patternLoaded = false;
    private int[] patternData = null;
    private int patternStep;
    /**
     * bossActive means the script has ended and the boss fight is on; it also stops paint drawing
     * ordinary enemies. bossSpawned records that pendingBoss has already been moved into boss, so
     * it is not moved a second time.
     */
    private boolean bossActive = false;
    private boolean bossSpawned = false;
    /**
     * Passes counted after lives reach 0. paint shows the game-over text from 40, the confirm
     * screen in keyPressed tests the same 40, and at 100 run sends the game to cleanup and the
     * menu.
     */
    private int clearCounter = 0;
    boolean stageCleared = false;
    /**
     * Set by resetGame when a game starts from stage select. It lets menu index 6 resume play and
     * makes the back keys on help and the exit prompt return to the in-game menu. Game over and
     * the return-to-menu paths clear it.
     */
    private boolean canContinue = false;
    /**
     * run tests this at the top of every pass and ends the thread when it is false; both prompt
     * screens clear it just before destroying the midlet.
     */
    boolean appRunning = true;
    /**
     * Key sequence that keyReleased matches on the help screen, with cheatIndex as the position
     * reached. Passing index 9 toggles cheatEnabled, which stops onPlayerHit from taking lives and
     * replaces the HUD life icons with an infinity sign.
     */
    private final int[] cheatCode = {0, 0x32, 0x32, 0x38, 0x38, 0x34, 0x36, 0x34, 0x36, 0x35, 0};
    private int cheatIndex = 0;
    private boolean cheatEnabled = false;
    private int cheatFlashTimer = 0;
    /**
     * State to go back to after the pause screen; hideNotify saves it and the next key press
     * restores it.
     */
    private int lastState;
    /**
     * Last key code seen by keyPressed. Several handlers then overwrite it with 0x22b8, which
     * matches no key case. The prompt screens act on lastKey inside paint, so without the
     * overwrite the same action would repeat on every repaint.
     */
    private int lastKey;

    //菜单
    private int menuSelection = 0;
    /**
     * In-game menu labels. keyPressed's state 116 handler maps menuSelection 0 to resuming play, 1
     * to help, 2 to the return-to-menu confirmation and 3 to the exit prompt, so this order must
     * match those cases.
     */
    private static String[] menuItems = {"继续游戏", "游戏帮助", "回主菜单", "退出游戏"};
    
    //帮助
    private String[] helpItems = {"操作方法", "导航键上下左右", "和2,8,4,6", "分别对应上下左右", "0键:放炸弹", "左软键:菜单/确定", "右软键:返回"};
    //关于
    private String[] aboutItems = {"关于", "发行:", "星河互动", "数码娱乐", "工作室", "电话:", "000-00000000", "邮箱:", "service@studio.example"};
    private int lineHeight = 18;
    /**
     * Font.getFont(0, 0, 8) is the system face, plain style, small size. The in-game menu and both
     * prompt screens switch to it; each paint sets its own font first, so the change does not
     * carry over.
     */
    private static Font smallFont = Font.getFont(0, 0, 8);
    
    private Image lastImage;
    /**
     * Row chosen on the stage-select screen. Up and down cycle it (see keyPressed), and rows 2 to
     * 4 start a stage only when the matching unlock field holds that same number.
     */
    private int stageChoice = 1;
  
    /**
     * Unlock markers saved with the stage in record 1. Each holds its own stage number when
     * unlocked (1, 2, 3, 4) and 0 otherwise, and every check compares against that exact value.
     */
    private int stage1Unlocked = 0;
    private int stage2Unlocked = 0;
    private int stage3Unlocked = 0;
    private int stage4Unlocked = 0;

    /**
     * Builds the canvas and starts the game thread. Saved progress is read first, and any
     * record-store failure leaves the field defaults: stage 1 and no unlocks.
     */
    public ShooterCanvas(GameMidlet midlet)
    {
        try
        {
			//存储路径
            RecordStore recordStore = RecordStore.openRecordStore("LD", true);
            // Record 1 holds five single bytes in order: the saved stage and the four unlock
            // markers. read() returns one byte each, matching the five write() calls in
            // keyPressed's stage-cleared handler.
            if(recordStore.getNumRecords() > 0)
            {
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(recordStore.getRecord(1));
                DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
                stage = dataInputStream.read();
                stage1Unlocked = dataInputStream.read();
                stage2Unlocked = dataInputStream.read();
                stage3Unlocked = dataInputStream.read();
                stage4Unlocked = dataInputStream.read();
                dataInputStream.close();
                byteArrayInputStream.close();
            }
            recordStore.closeRecordStore();
        }
        catch(Exception exception)
        {
            System.out.println("Can't load Role RMS");
        }
        setFullScreenMode(true);
        this.midlet = midlet;
        
        gameThread = null;
        random = new Random();
        playerX = 88;
        playerY = 176;
        
        // loadAssets sets state to 1 before the thread starts, so the first pass of run is already
        // the splash screen.
        loadAssets();
        gameThread = new Thread(this);
        gameThread.start();
    }
    
    /**
     * Prepares the pools and splash images before the thread starts. Every shot slot gets a
     * default speed of (0, -24), and every enemy slot a cooldown of 99.
     */
    private void loadAssets()
    {
		//加载状态
        state = 1;
        
        for(int i = 0; i < playerShotPool.length; i++)
        {
            playerShotDx[i] = 0;
            playerShotDy[i] = -24;
        }
        
        // spawnEnemy treats a slot whose cooldown is below 6 as still exploding, and new int
        // arrays start at 0. Without this, no enemy could spawn until six play paints had counted
        // every slot up to 6.
        for(int i = 0; i < 20; i++)
            enemyCooldown[i] = 99;
        
        try
        {
            // These images are static and loaded only when null, so a second canvas reuses
            // whatever is still held.
            if(netImage == null)
                netImage = Image.createImage("/net.png");
            if(spImage == null)
                spImage = Image.createImage("/sp.png");
            if(cpImage == null)
                cpImage = Image.createImage("/cp.png");
        }
        catch(Exception exception)
        {
            System.out.println("no photo of net||sp");
        }
    }
    
    private void setState(int i)
    {
        state = i;
    }
    
    /**
     * Game loop. Each pass runs the current state's logic, then calls repaint, then sleeps so the
     * pass lasts at least 50 ms. That gives about 20 passes a second, the unit behind every frame
     * count in this class.
     */
    public final void run()
    {
        do
        {
            if(!appRunning)
                break;
            long l = System.currentTimeMillis();
            Thread.yield();
            if(active) 
            {
                switch(state) 
                {
					case 1: //启动界面加载状态
						loadProgress++;
						// Splash timing. loadLoadingImages loads its groups in windows between 21
						// and 79, and after 80 passes, about 4 s, the main menu opens.
						if(loadProgress > 20)
						{
							//释放内存
							netImage = spImage = null;
							// Called on every pass above 20. The windows inside it and the null
							// checks keep most images from loading twice.
							loadLoadingImages();
						}
						if(loadProgress > 80)
							setState(2);
						break;
					case 2: //主菜单
						menuBlink++;
						break;
					case 8: //游戏界面
						frame++;
						// Wrapping at 220, one screen height, keeps scrollY within 0 to 220 while
						// the background slides down 1 px per pass.
						if(scrollY == 220) //背景滚动循环
							scrollY = 0;
						else 
						{
							scrollY++;
						}
						// Respawn waits for paint to count deadFrames to 12 and needs a life left.
						// When lives is 0, the game-over countdown further down runs instead.
						if(!playerAlive && deadFrames >= 12 && lives > 0)
						{
							playerAlive = true;
							deadFrames = 0;
							// The bomb stock is refilled to 3 on every respawn.
							bombs = 3;
							// onPlayerHit ignores hits while immunityTimer is above 0, and paint
							// blinks the ship during that time. 60 frames is 3 s.
							immunityTimer = 60;
							riseTimer = 20;
							playerX = 88;
							// Respawn starts below the 220 px screen. riseTimer 20 then lifts
							// the ship 4 px per frame, ending at y = 240 - 80 = 160 with steering
							// locked until then.
							playerY = 240;
						}
						if(riseTimer > 0)
							riseTimer--;
						if(immunityTimer > 0)
							immunityTimer--;
						// The main gun fires when its timer drops below 0, and the timer is then
						// set to 5. It therefore fires every 6 passes: 5, 4, 3, 2, 1, 0, -1.
						mainGunTimer--; //主炮发射计时
						if(mainGunTimer < 0)
						{
							// Level 1 fires 2 shots, level 2 three, level 3 four and level 4 five.
							// Speeds are tenths per pass, so (-10, -110) moves 1 px left and 11 px
							// up each pass, and the outer shots of level 4 lean 4 px sideways per
							// pass.
							switch(weaponLevel)
							{
								case 1: 
									firePlayerShot(1, -10, -110);
									firePlayerShot(1, 10, -110);
									break;
								case 2: 
									firePlayerShot(1, 0, -120);
									firePlayerShot(1, -20, -110);
									firePlayerShot(1, 20, -110);
									break;
								case 3: 
									firePlayerShot(1, -10, -110);
									firePlayerShot(1, 10, -110);
									firePlayerShot(1, -30, -100);
									firePlayerShot(1, 30, -100);
									break;
								case 4: 
									firePlayerShot(1, 0, -120);
									firePlayerShot(1, -20, -110);
									firePlayerShot(1, 20, -110);
									firePlayerShot(1, -40, -100);
									firePlayerShot(1, 40, -100);
									break;
							}
							mainGunTimer = 5; //画面生成子弹间隔
						}
						// Side pods fire on the first play pass, since the timer starts at 0, and
						// then every 30 passes. The timer is set to 30, counted down, and fires in
						// the same pass it reaches 0. Each pod shot starts at the pod position
						// from the last paint and moves 0.5 px outward and 5 px up per pass.
						if(sideGunTimer > 0)
							sideGunTimer--;
						if(sideGunTimer == 0)
						{
							spawnPlayerShot(10, -5, -50, gunX[0], gunY[0]);
							spawnPlayerShot(10, 5, -50, gunX[1], gunY[1]);
							sideGunTimer = 30;
						}
						// Every slot is moved, active or not. Inactive slots are neither drawn nor
						// tested, and firePlayerShot and spawnPlayerShot overwrite position and
						// speed when reusing them.
						for(int i = 0; i < playerShotPool.length; i++)
						{
							if(playerShotType[i] == 3 && flashTimer % 8 == 0) //转弯
								playerShotDx[i] = -playerShotDx[i];
							playerShotX[i] += playerShotDx[i];
							playerShotY[i] += playerShotDy[i];
						}
						if(bombs < 3) //超过3个炸弹暂停计时
							powerCharge++;
						if(powerCharge / 30 == 15) //能量球计时
						{
							bombs++;
							powerCharge = 0;
						}
						if(flashTimer > 0)
							flashTimer++;
						// riseTimer has already been lowered earlier in this pass. A start of 20
						// therefore lifts the ship on 19 passes, 76 px in all, taking it from y
						// 240 to 164. Steering resumes in the pass where the timer reaches 0.
						if(riseTimer > 0)
							playerY -= 4;
						if(playerAlive && riseTimer <= 0)
						{
							// Each direction is fed by the key pairs in keyPressed. Limits
							// are y 7..213 and x 3..173. The limit is checked before the step, so
							// a ship at 212 moving 3 reaches 215 for one frame before being
							// clamped to 213.
							if(moveUp)
								if(playerY <= 7)
									playerY = 7;
								else
									playerY -= moveSpeed;
							if(moveDown)
								if(playerY >= 213)
									playerY = 213;
								else
									playerY += moveSpeed;
							if(moveLeft)
								if(playerX <= 3)
									playerX = 3;
								else
									playerX -= moveSpeed;
							if(moveRight)
								if(playerX >= 173)
									playerX = 173;
								else
									playerX += moveSpeed;
						}
						// A spawn tick comes every 30 passes, 1.5 s. The first tick after a stage
						// load only chooses the script, and each later tick reads one entry. Stage
						// 1's script has 84 entries, so its boss arrives about 85 ticks, some 127
						// s, into the stage.
						if(frame % 30 == 0)
						{
							if(!patternLoaded) //按关卡载入敌机编队
							{
								// Stages 1 to 6 each have a script. Any other stage leaves
								// patternData null and patternLoaded false.
								switch(stage)
								{
									case 1: 
										patternData = (new int[] {
											16, 0, 2, 0, 3, 0, 0, 0, 5, 0, 2, 0, 0, 0, 2, 0, 0, 13, 0, 0,
											0, 2, 0, 0, 14, 0, 0, 0, 0, 2, 5, 0, 0, 15, 0, 0, 2, 0, 0, 6,
											0, 0, 2, 0, 3, 0, 0, 0, 2, 0, 5, 0, 0, 0, 2, 0, 0, 13, 0, 0,
											0, 2, 0, 0, 14, 0, 0, 0, 0, 2, 5, 0, 0, 15, 0, 0, 6, 0, 0, 0,
											0, 0, 0, 0
										});
										patternLoaded = true;
										break;

									case 2: 
										patternData = (new int[] {
											16, 0, 2, 0, 4, 0, 0, 2, 0, 0, 5, 0, 0, 0, 2, 0, 0, 6, 0, 0,
											4, 0, 0, 2, 0, 0, 6, 0, 0, 2, 5, 0, 0, 4, 0, 0, 2, 0, 0, 6,
											16, 0, 2, 0, 4, 0, 0, 2, 0, 0, 5, 0, 0, 0, 2, 0, 0, 6, 0, 0,
											4, 0, 0, 2, 0, 0, 6, 0, 0, 2, 5, 0, 0, 4, 0, 0, 2, 0, 0, 6,
											0, 0, 0, 0, 0, 0, 0
										});
										patternLoaded = true;
										break;

									case 3: 
										patternData = (new int[] {
											16, 0, 2, 0, 4, 0, 0, 2, 0, 0, 5, 0, 0, 0, 2, 0, 0, 4, 0, 0,
											4, 0, 0, 2, 0, 0, 8, 0, 0, 2, 5, 0, 0, 4, 0, 0, 2, 0, 0, 6,
											0, 0, 2, 0, 4, 0, 0, 2, 0, 0, 5, 0, 0, 0, 2, 0, 0, 4, 0, 0,
											7, 0, 0, 2, 0, 0, 8, 0, 0, 2, 5, 0, 0, 4, 0, 0, 9, 9, 9, 0,
											0, 0, 0, 0, 0, 0
										});
										patternLoaded = true;
										break;

									case 4: 
										patternData = (new int[] {
											16, 3, 2, 0, 3, 2, 0, 5, 7, 0, 2, 15, 0, 5, 2, 0, 6, 4, 0, 14,
											5, 2, 0, 5, 14, 0, 2, 6, 5, 2, 5, 0, 0, 15, 0, 6, 2, 0, 5, 6,
											0, 3, 2, 6, 3, 2, 0, 13, 2, 6, 5, 0, 14, 6, 2, 5, 3, 2, 0, 16,
											0, 2, 0, 3, 5, 6, 8, 15, 0, 2, 5, 2, 6, 15, 0, 3, 6, 2, 3, 0,
											0
										});
										patternLoaded = true;
										break;

									case 5: 
										patternData = (new int[] {
											16, 0, 2, 0, 4, 0, 6, 2, 5, 4, 5, 0, 6, 0, 2, 0, 5, 6, 4, 0,
											4, 0, 0, 2, 4, 0, 6, 5, 0, 2, 5, 0, 4, 4, 0, 6, 2, 0, 2, 6,
											16, 0, 2, 0, 4, 16, 0, 2, 4, 0, 5, 0, 5, 4, 2, 6, 0, 6, 0, 2,
											4, 2, 0, 2, 4, 5, 6, 0, 5, 2, 5, 0, 6, 4, 0, 5, 2, 7, 0, 6,
											0
										});
										patternLoaded = true;
										break;

									case 6: 
										patternData = (new int[] {
											16, 0, 2, 5, 4, 9, 0, 2, 9, 0, 5, 0, 2, 8, 2, 7, 0, 4, 2, 0,
											4, 3, 0, 2, 0, 9, 8, 0, 7, 2, 5, 0, 0, 4, 7, 0, 2, 0, 5, 6,
											0, 0, 2, 0, 4, 5, 0, 2, 6, 0, 5, 0, 9, 0, 2, 6, 7, 4, 5, 0,
											7, 0, 5, 2, 0, 5, 8, 0, 4, 2, 5, 0, 7, 4, 0, 0, 9, 5, 9, 0,
											0
										});
										patternLoaded = true;
										break;

									default: 
										patternData = null;
										break;
								}
							}
							else
							{
								// Entry values 2 to 15 pick a formation; 0 and 16 match no case
								// and leave one tick empty. Positions are pixel centres, and a
								// negative y starts an enemy above the screen.
								switch(patternData[patternStep])
								{
									case 2: 
										spawnEnemy(2, 35, -20, 2);
										spawnEnemy(2, 70, -30, 2);
										spawnEnemy(2, 105, -20, 2);
										spawnEnemy(2, 140, -30, 2);
										break;

									case 3: 
										spawnEnemy(3, 29, -20, 2);
										spawnEnemy(3, 29, -50, 2);
										spawnEnemy(3, 29, -80, 2);
										spawnEnemy(3, 145, -20, 2);
										spawnEnemy(3, 145, -50, 2);
										spawnEnemy(3, 145, -80, 2);
										break;

									case 4: 
										spawnEnemy(4, 58, -20, 2);
										spawnEnemy(4, 116, -20, 2);
										break;

									case 5: 
										// The only formation with dropsItem set. When this enemy
										// is destroyed it leaves a power-up item.
										spawnEnemy(5, 88, -19, 2, true);
										break;

									case 6: 
										spawnEnemy(6, 0, -20, 2);
										spawnEnemy(6, 176, -20, 2);
										break;

									case 7: 
										spawnEnemy(7, 34, -20, 2);
										spawnEnemy(7, 142, -20, 2);
										break;

									case 8: 
										spawnEnemy(8, 44, -40, 2);
										spawnEnemy(8, 132, -40, 2);
										break;

									// Entry 9 sends two type 7 enemies in from beside the screen
									// at y 165. The one at x -20 in phase 6 moves right until x
									// passes 29. The one at x 196 in phase 4 moves left until x
									// drops below 147. Both then rise in phase 8.
									case 9: 
										spawnEnemy(7, -20, 165, 6);
										spawnEnemy(7, 196, 165, 4);
										break;

									case 10: 
										spawnEnemy(8, 44, -40, 2);
										spawnEnemy(8, 88, -60, 2);
										spawnEnemy(8, 132, -40, 2);
										break;

									case 11: 
										spawnEnemy(2, 63, -20, 2);
										spawnEnemy(2, 38, -30, 2);
										spawnEnemy(2, 88, -10, 2);
										spawnEnemy(2, 113, -20, 2);
										spawnEnemy(2, 138, -30, 2);
										break;

									case 12: 
										spawnEnemy(7, 58, -20, 2);
										spawnEnemy(7, 116, -20, 2);
										spawnEnemy(7, 58, -50, 2);
										spawnEnemy(7, 116, -50, 2);
										break;

									case 13: 
										spawnEnemy(3, 29, -20, 2);
										spawnEnemy(3, 58, -50, 2);
										spawnEnemy(3, 29, -80, 2);
										spawnEnemy(3, 145, -20, 2);
										spawnEnemy(3, 116, -50, 2);
										spawnEnemy(3, 145, -80, 2);
										break;

									case 14: 
										spawnEnemy(3, 25, -20, 2);
										spawnEnemy(3, 50, -50, 2);
										spawnEnemy(3, 75, -80, 2);
										spawnEnemy(3, 150, -20, 2);
										spawnEnemy(3, 125, -50, 2);
										spawnEnemy(3, 100, -80, 2);
										break;

									case 15: 
										spawnEnemy(3, 88, -20, 2);
										spawnEnemy(3, 58, -50, 2);
										spawnEnemy(3, 44, -80, 2);
										spawnEnemy(3, 116, -50, 2);
										spawnEnemy(3, 132, -80, 2);
										break;
								}
								//编队读完后，场上没有boss且未通关就出现boss
								if(patternStep >= patternData.length - 1)
								{
									// Once the last entry has been read, patternStep stops
									// advancing and that entry is read again every tick. Each
									// script here ends in 0, so the rereads spawn nothing while
									// the boss is started.
									if(boss == null && !stageCleared)
										bossActive = true;
								}
								else
									patternStep++;
							}
						}
						for(int j = 0; j < enemyActive.length; j++)
						{
							// Enemies with x outside -100 to 276 or y outside -100 to 270 are
							// freed. The slot keeps its cooldown of 99, so it is reusable at once
							// and no explosion is drawn.
							if(enemyX[j] < -100 || enemyX[j] > 276 || enemyY[j] < -100 || enemyY[j] > 270) //超出一定范围就销毁
							{
								enemyActive[j] = false;
								enemyType[j] = 0;
							}
							if(enemyActive[j])
								switch(enemyType[j])
								{
									//敌机移动分类
									default:
										break;
									// Type 1 path: phase 3 moves right to x 78, phases 4 and 5
									// bend down through x 83 and 88, and phase 6 drops to y 73.
									// Phases 7 and 8 bend left through y 78 and 83, and phase 9
									// flies left at 3 px per pass until culled.
									case 1: //敌机1
										switch(enemyPhase[j])
										{
											case 3:
												enemyDx[j] = 3;
												enemyDy[j] = 0;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												if(enemyX[j] >= 78)
												{
													enemyX[j] = 78;
													enemyPhase[j] = 4;
												}
												break;

											case 4:
												enemyDx[j] = 2;
												enemyDy[j] = 1;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												if(enemyX[j] >= 83)
												{
													enemyX[j] = 83;
													enemyPhase[j] = 5;
												}
												break;

											case 5:
												enemyDx[j] = 1;
												enemyDy[j] = 2;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												if(enemyX[j] >= 88)
												{
													enemyX[j] = 88;
													enemyPhase[j] = 6;
												}
												break;

											case 6:
												enemyDx[j] = 0;
												enemyDy[j] = 3;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												if(enemyY[j] >= 73)
												{
													enemyY[j] = 73;
													enemyPhase[j] = 7;
												}
												break;

											case 7:
												enemyDx[j] = -1;
												enemyDy[j] = 2;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												if(enemyY[j] >= 78)
												{
													enemyY[j] = 78;
													enemyPhase[j] = 8;
												}
												break;

											case 8:
												enemyDx[j] = -2;
												enemyDy[j] = 1;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												if(enemyY[j] >= 83)
												{
													enemyY[j] = 83;
													enemyPhase[j] = 9;
												}
												break;

											case 9:
												enemyDx[j] = -3;
												enemyDy[j] = 0;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												break;
										}
										break;
									case 9: //敌机9
										switch(enemyPhase[j])
										{
											case 1:
												enemyDx[j] = 0;
												enemyDy[j] = 2;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												if(enemyY[j] >= 120)
												{
													enemyY[j] = 120;
													enemyPhase[j] = 4;
												}
												break;

											case 2:
												enemyDx[j] = 0;
												enemyDy[j] = 2;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												if(enemyY[j] >= 110)
												{
													enemyY[j] = 110;
													enemyPhase[j] = 1;
												}
												break;

											case 4:
												enemyDx[j] = 0;
												enemyDy[j] = 1;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												if(enemyY[j] >= 125)
												{
													enemyY[j] = 125;
													enemyPhase[j] = 7;
												}
												break;

											case 7:
												enemyDx[j] = 0;
												enemyDy[j] = 1;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												if(enemyY[j] >= 127)
												{
													enemyY[j] = 127;
													enemyPhase[j] = 8;
												}
												break;

											case 8:
												enemyDx[j] = 0;
												enemyDy[j] = -2;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												break;
										}
										break;
									// Type 8 enters in phase 2 at 1 px per pass and holds still
									// while its age is 85 to 160. That window covers its paired
									// volleys at ages 85 to 135 in updateEnemyShots; after it, the
									// descent resumes.
									case 8: //敌机8
										if(enemyPhase[j] == 2)
										{
											if(enemyAge[j] <= 160 && enemyAge[j] >= 85)
											{
												enemyDx[j] = 0;
												enemyDy[j] = 0;
											} 
											else
											{
												enemyDx[j] = 0;
												enemyDy[j] = 1;
											}
											enemyX[j] += enemyDx[j];
											enemyY[j] += enemyDy[j];
										}
										break;
									// Type 7: phase 2 drifts down 1 px per pass, and phases 4 and
									// 6 slide sideways to x 147 or 29 and then switch to phase 8,
									// which rises 1 px per pass. updateEnemyShots fires aimed
									// shots from phase 8 every 20 passes and a three-way spread as
									// phase 2 passes y 110.
									case 7: //敌机7
										switch(enemyPhase[j])
										{
											case 2:
												enemyDx[j] = 0;
												enemyDy[j] = 1;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												break;
											case 4:
												enemyDx[j] = -1;
												enemyDy[j] = 0;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												if(enemyX[j] < 147)
												{
													enemyX[j] = 147;
													enemyPhase[j] = 8;
												}
												break;
											case 6: 
												enemyDx[j] = 1;
												enemyDy[j] = 0;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												if(enemyX[j] > 29)
												{
													enemyX[j] = 29;
													enemyPhase[j] = 8;
												}
												break;
											case 8: 
												enemyDx[j] = 0;
												enemyDy[j] = -1;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												break;
										}
										break;
									
									// Type 3 descends 1 px per pass in phase 2, plus one extra
									// pixel every 10th frame, so about 1.1 px per pass; phases 3
									// and 4 give sideways drift instead. checkEnemyCollisions
									// gives it no contact damage.
									case 3: //敌机3
										switch(enemyPhase[j])
										{
											case 2: 
												enemyDy[j] = 1;
												enemyY[j] += enemyDy[j];
												break;
												
											case 3: 
												enemyDx[j] = -1;
												enemyX[j] += enemyDx[j];
												break;
												
											case 4: 
												enemyDx[j] = 1;
												enemyX[j] += enemyDx[j];
												break;
										}
										if(frame % 10 == 0)
											enemyY[j]++;
										break;
										
									// Type 2 trace for a spawn at y -20 in phase 2. At 3 px per
									// pass it reaches 112 after 44 passes and is clamped to 110.
									// Phase 1 then moves 2 px to 120, phases 4 and 7 creep 1 px to
									// 125 and 127, and phase 8 climbs 3 px per pass until culled.
									// paint draws a different sprite cell for phases 1-2, 4 and
									// 7-8.
									case 2: //敌机2
										
										switch(enemyPhase[j])
										{
											case 1: 
												enemyDx[j] = 0;
												enemyDy[j] = 2;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												if(enemyY[j] >= 120)
												{
													enemyY[j] = 120;
													enemyPhase[j] = 4;
												}
												break;
											
											case 2: 
												enemyDx[j] = 0;
												enemyDy[j] = 3;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												if(enemyY[j] >= 110)
												{
													enemyY[j] = 110;
													enemyPhase[j] = 1;
												}
												break;
												
											case 4: 
												enemyDx[j] = 0;
												enemyDy[j] = 1;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												if(enemyY[j] >= 125)
												{
													enemyY[j] = 125;
													enemyPhase[j] = 7;
												}
												break;
											case 7: 
												enemyDx[j] = 0;
												enemyDy[j] = 1;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												if(enemyY[j] >= 127)
												{
													enemyY[j] = 127;
													enemyPhase[j] = 8;
												}
												break;
											case 8: 
												enemyDx[j] = 0;
												enemyDy[j] = -3;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												break;
										}
										break;
									// Type 6 follows type 2's phase chain at speeds 4, 3, 2, 1 and
									// -4 while sliding 1 px per pass toward x 88. The pair spawned
									// at x 0 and 176 therefore closes in on the centre.
									case 6: //敌机6
										if(enemyX[j] <= 88)
											enemyDx[j] = 1;
										else 
											enemyDx[j] = -1;
										switch(enemyPhase[j])
										{
											case 1: 
												enemyDy[j] = 3;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												if(enemyY[j] >= 120)
												{
													enemyY[j] = 120;
													enemyPhase[j] = 4;
												}
												break;
											
											case 2: 
												enemyDy[j] = 4;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												if(enemyY[j] >= 110)
												{
													enemyY[j] = 110;
													enemyPhase[j] = 1;
												}
												break;
											
											case 4: 
												enemyDy[j] = 2;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												if(enemyY[j] >= 125)
												{
													enemyY[j] = 125;
													enemyPhase[j] = 7;
												}
												break;
											case 7:
												enemyDy[j] = 1;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												if(enemyY[j] >= 127)
												{
													enemyY[j] = 127;
													enemyPhase[j] = 8;
												}
												break;
											case 8: 
												enemyDy[j] = -4;
												enemyX[j] += enemyDx[j];
												enemyY[j] += enemyDy[j];
												break;
										}
										break;
										
									// Type 4 falls 3 px per pass to y 60 and then follows the
									// ship's x at 1 px every other frame. Its phase only records
									// direction (3 moving left, 4 right, 0 level) and paint does
									// not use it.
									case 4: //敌机4
										if(enemyY[j] >= 60 && enemyPhase[j] == 2)
										{
											enemyY[j] = 60;
											if(enemyX[j] > playerX)
												enemyPhase[j] = 3;
											else 
												if(enemyX[j] < playerX)
													enemyPhase[j] = 4;
										}
										else if(enemyY[j] < 60)
										{
											enemyDy[j] = 3;
											enemyY[j] += enemyDy[j];
										}
										if(enemyX[j] > playerX && frame % 2 == 0)
										{
											enemyPhase[j] = 3;
											enemyX[j]--;
										}
										if(enemyX[j] < playerX && frame % 2 == 0)
										{
											enemyPhase[j] = 4;
											enemyX[j]++;
										}
										if(enemyX[j] == playerX)
											enemyPhase[j] = 0;
										break;
									
									// Type 5 falls 3 px per pass and stops at y 50, then tracks
									// the ship's x at 1 px every other frame.
									case 5: //敌机5
										if(enemyY[j] >= 50 && enemyPhase[j] == 2)
											enemyY[j] = 50;
										else
										{
											enemyDy[j] = 3;
											enemyY[j] += enemyDy[j];
										}
										if(enemyX[j] > playerX && frame % 2 == 0)
											enemyX[j]--;
										if(enemyX[j] < playerX && frame % 2 == 0)
											enemyX[j]++;
										break;
								}
						}

						// Enemies fire before bullets move, so a bullet fired this pass has
						// already moved once when paint first draws it.
						updateEnemyShots();
						for(int k = 0; k < 100; k++)
							if(bulletActive[k])
							{
								// Type 2 bullets flip dx at x 0 and 176. Type 4 bullets at or
								// below y 220 are re-aimed at the ship on every pass until paint
								// culls them past y 230.
								if(bulletType[k] == 2 && (bulletX[k] / 10 <= 0 || bulletX[k] / 10 >= 176)) //子弹碰到边界反弹
									bulletDx[k] = -bulletDx[k];
								if(bulletType[k] == 4 && bulletY[k] / 10 >= 220) //棱心子弹转向
								{
									aimVector = aimAt(bulletX[k] / 10, bulletY[k] / 10, playerX, playerY, 4);
									bulletDx[k] = aimVector[0];
									bulletDy[k] = aimVector[1];
								}
								bulletX[k] += bulletDx[k];
								bulletY[k] += bulletDy[k];
							}

						// Order in a play pass: boss update, item motion, item pickup, game-over
						// countdown, contact damage, then the stage-clear exit. Shot and bullet
						// hits are resolved later, in paint.
						updateBoss();
						updateEffects();
						for(int n = 0; n < effectActive.length; n++)
						{
							// Pickup box is ±21 px by ±12 px around the player centre. Levels cap
							// at 4, and further pickups give 1000 points instead. The 30-frame
							// immunityTimer also makes the player briefly immune.
							if(playerAlive && effectActive[n] && Math.abs(playerX - effectX[n]) <= 21 && Math.abs(playerY - effectY[n]) <= 12)
							{
								if(weaponLevel >= 4)
									score += 1000;
								else
									weaponLevel++;
								immunityTimer = 30;
								effectActive[n] = false;
							}
							if(effectY[n] >= 230)
								effectActive[n] = false;
						}

						// The game-over countdown runs 100 passes, about 5 s, after the last life
						// is lost. releaseStage then drops the waiting boss and the background, so
						// the next game loads them again.
						if(lives == 0)
						{
							if(clearCounter >= 100)
							{
								menuIndex = 1;
								setState(15);
								canContinue = false;
								releaseStage();
							} 
							else
							{
								clearCounter++;
							}
						}
						checkEnemyCollisions();
						if(stageCleared)
						{
							if(exitTimer > 0)
								exitTimer--;
							if(exitTimer == 0)
							{
								// Stages 1 to 5 go to the stage-cleared screen and stage 6 to the
								// final screen. The background is dropped here so the next stage's
								// image is loaded fresh.
								if(stage < 6)
									setState(12);
								else
									setState(13);
								stageImage = null;
							}
						}
						break;

					case 10: //游戏帮助
						if(cheatFlashTimer > 0)
							cheatFlashTimer--;
						break;

					// The final screen reloads the menu images for the return to the main menu. A
					// failed load only ends this pass, and the next pass tries again.
					case 13: //通关终幕界面
						try
						{
							if(titleImage == null)
								titleImage = Image.createImage("/title.png");
							if(menuImage == null)
								menuImage = Image.createImage("/menu.png");
							if(arrowImage == null)
								arrowImage = Image.createImage("/arrow.png");
						}
						catch(Exception exception1)
						{
							break;
						}
						break;

					// Stage loading. Passes 1 to 60 call loadTransitionStage, which acts at pass
					// 20, and pass 61 resets the ship, all four pools and the boss flags before
					// play starts. Score, lives, bombs and weapon level are left as they are, so a
					// new stage continues the current game.
					case 14: //加载关卡状态
						transitionTimer++;
						if(transitionTimer > 0 && transitionTimer <= 60)
							loadTransitionStage();
						if(transitionTimer > 60)
						{
							// Full reset before play. Every pool is emptied and the respawn
							// settings match the in-game respawn above: y 240, rising under
							// riseTimer, with a 60-frame immunity.
							stageCleared = false;
							active = true;
							playerAlive = true;
							playerX = 88;
							playerY = 240;
							moveUp = moveDown = moveLeft = moveRight = false;
							deadFrames = 0;
							immunityTimer = 60;
							riseTimer = 20;
							patternLoaded = false;
							clearCounter = 0;
							patternStep = 0;
							bossActive = false;
							bossSpawned = false;
							boss = null;
							// A new boss object is built only when none is waiting, so a boss
							// prepared earlier and never spawned is reused.
							if(pendingBoss == null)
								pendingBoss = new BossEnemy(this); //加载boss
							for(int i1 = 0; i1 < 30; i1++)
								playerShotActive[i1] = false;

							for(int j1 = 0; j1 < 20; j1++)
							{
								enemyActive[j1] = false;
								enemyType[j1] = 0;
								enemyCooldown[j1] = 99;
								enemyDropsItem[j1] = false;
							}
							for(int k1 = 0; k1 < 100; k1++) //清除子弹
								bulletActive[k1] = false;
							for(int l1 = 0; l1 < 10; l1++)
								effectActive[l1] = false;
							setState(8);
						}
						break;
					// Game-over cleanup lasts one pass. It releases the play images, loads the
					// menu images and opens the main menu.
					case 15: //游戏结束
						unloadImages();
						setState(2);
						break;
					// Continue reloads the play images and switches straight to play, without the
					// stage-load reset of state 14.
					case 16: //加载关卡
						loadStageImages();
						setState(8);
						break;
				}
            }
            // repaint only requests a paint. The hit tests and death counter in paint run when the
            // platform delivers that paint.
            repaint();
            // l becomes the time this pass took. A pass of 12 ms sleeps 38 ms, and a pass of 50 ms
            // or more does not sleep.
            if((l = System.currentTimeMillis() - l) < 50L)  
            {
                try
                {
                    Thread.sleep(50L - l); }
                catch(Exception exception2) { }
            }
        } while(true);
    }
    
    private void resetKeys()
    {
        moveUp = moveDown = moveLeft = moveRight = false;
    }

    /**
     * Called when the canvas leaves the screen. If active is set and the screen is not already
     * paused, it saves the state and switches to the pause screen. It also clears the movement
     * flags, so a key released while hidden does not stay held.
     */
    public final void hideNotify() 
    {
        if(active)
            if(state != 1230) //游戏暂停界面状态
            {
                lastState = state;
                state = 1230;
            }
        lastKey = 0x22b8; 
        resetKeys(); //重新设置
    }
    
    public final void showNotify() { }
    
    /**
     * Loads what play needs and drops the three menu images to save memory. The background and
     * boss image are chosen by map number. Enemy images load only when no boss fight is on, since
     * paint draws ordinary enemies only then.
     */
    private void loadStageImages()
    {
        titleImage = menuImage = arrowImage = null;
        if(stageImage == null)
            try
            {
                stageImage = Image.createImage("/stage" + (stage > 3 ? stage - 3 : stage) + ".png"); //三的区别是对应另外三关的地图
            }
            catch(Exception exception) { }
        if(bossActive)
        {
            if(boss != null && boss.image == null)
                try
                {
                    boss.image = Image.createImage("/boss_" + (stage > 3 ? stage - 3 : stage) + ".png");
                }
                catch(Exception exception1) { }
        } 
        else
        {
            // Index 6 is skipped because paint draws from enemyImages 1, 2, 3, 4, 5 and 7 only.
            for(int i = 1; i < enemyImages.length; i++)
                if(i != 6 && enemyImages[i] == null)
                    try
                    {
                        enemyImages[i] = Image.createImage("/e" + i + ".png");
                    }
                    catch(Exception exception2) { }
        }
    }
    
    /**
     * Reverse of loadStageImages: drops the boss image, background and enemy images and reloads
     * the three menu images. Failed loads are ignored, and the main menu paint then shows a
     * fallback text.
     */
    private void unloadImages()
    {
        if(bossActive && boss != null && boss.image != null)
            boss.image = null; //销毁图片内存
        if(stageImage != null)
            stageImage = null;
        for(int i = 1; i < enemyImages.length; i++)
            if(i != 6 && enemyImages[i] != null)
                enemyImages[i] = null;
        try
        {
            if(titleImage == null)
                titleImage = Image.createImage("/title.png");
            if(menuImage == null)
                menuImage = Image.createImage("/menu.png");
            if(arrowImage == null)
                arrowImage = Image.createImage("/arrow.png");
        }
        catch(Exception exception) { }
    }
    
    /**
     * Loads splash-time images in windows of loadProgress. Each window lasts up to five passes,
     * and the null checks make repeats cheap. An exception skips the rest of the call, and the
     * next pass inside the window tries again. Nothing loads from 40 to 44, 50 to 54, 60 to 64 or
     * from 75 on.
     */
    private void loadLoadingImages()
    {
        try
        {
            if(loadProgress > 20 && loadProgress < 25)
            {
                if(titleImage == null)
                    titleImage = Image.createImage("/title.png");
                if(menuImage == null)
                    menuImage = Image.createImage("/menu.png");
                if(arrowImage == null)
                    arrowImage = Image.createImage("/arrow.png");
            }
            
            if(loadProgress >= 25 && loadProgress < 30)
            {
                if(playerImage == null)
                    playerImage = Image.createImage("/p.png");
                if(shotImage == null)
                    shotImage = Image.createImage("/tshot.png");
                if(subShotImage == null)
                    subShotImage = Image.createImage("/subShot.png");
            }
            
            if(loadProgress >= 30 && loadProgress < 35)
            {
                if(lifeIcon == null)
                    lifeIcon = Image.createImage("/lifeicon.png");
                if(bombIcon == null)
                    bombIcon = Image.createImage("/bombicon.png");
                if(powerImage == null)
                    powerImage = Image.createImage("/pg.png");
            }
            
            if(loadProgress >= 35 && loadProgress < 40 && specialImage == null)
                specialImage = Image.createImage("/sa.png");
            
            if(loadProgress >= 45 && loadProgress < 50)
            {
                if(explosionImage == null)
                    explosionImage = Image.createImage("/imgBomb.png");
				if(bossBombImage == null)
				    bossBombImage = Image.createImage("/bomb_boss.png");
            }
            
			if(loadProgress >= 55 && loadProgress < 60)
                for(int i = 1; i < enemyImages.length; i++)
                    if(i != 6 && enemyImages[i] == null)
                        enemyImages[i] = Image.createImage("/e" + i + ".png");

            // This window zeroes all enemy positions and loads enemy bullet images at indices 1, 3
            // and 5 only. It has no null check, so those three reload on each of its five passes.
            if(loadProgress >= 65 && loadProgress < 70)
			{
			    for(int i = 0; i < enemyX.length; i++)
				{
					enemyX[i] = 0;
					enemyY[i] = 0;
				}

				for(int i = 1; i < enemyShotImages.length; i++)
                    if(i % 2 != 0)
                        enemyShotImages[i] = Image.createImage("/eshot" + i + ".png");
			}

            if(loadProgress >= 70 && loadProgress < 75 && itemImage == null)
                itemImage = Image.createImage("/item.png");
        }
        catch(Exception exception)
        {
            System.out.println("no photo");
			System.out.println(loadProgress);
        }
    }
    
    /**
     * Only pass 20 loads anything. If loadStageImages already loaded the background, nothing
     * happens.
     */
    private void loadTransitionStage()
    {
        if(transitionTimer == 20)
            try
            {
                if(stageImage == null)
                    stageImage = Image.createImage("/stage" + (stage > 3 ? stage - 3 : stage) + ".png");
            }
            catch(Exception exception) { }
    }
    
    /**
     * Starts a new game: stage 1, score 0, 4 lives, 3 bombs, weapon level 1, and canContinue set.
     * Stage select sets stage after this call to start a later stage.
     */
    private void resetGame()
    {
        canContinue = true;
        scrollY = 0;
        stage = 1;
        score = 0;
        lives = 4;
        bombs = 3;
        autoAim = true;
        weaponLevel = 1;
        stageCleared = false;
        bossActive = false;
    }
    
    /**
     * Drops the waiting boss and the background, so the next stage load builds and loads them
     * again.
     */
    private void releaseStage()
    {
        pendingBoss = null;
        stageImage = null;
    }
    
    /**
     * Contact damage from enemies and the boss; onPlayerHit ignores it during immunity. Types 3
     * and 7 are skipped. A type 4 enemy, 46 by 33, hurts when its centre is within 27 px across
     * and 22 px up or down, that is 46 / 2 + 4 and 33 / 2 + 6.
     */
    private void checkEnemyCollisions()
    {
        for(int i = 0; i < 20; i++)
        {
            if(enemyType[i] == 0 || enemyType[i] == 3 || enemyType[i] == 7 || !enemyActive[i] || !playerAlive) continue;
            if(Math.abs(enemyX[i] - playerX) <= enemyWidth[i] / 2 + 4 && Math.abs(enemyY[i] - playerY) <= enemyHeight[i] / 2 + 6)
                onPlayerHit();
        }

        // Boss contact uses a fixed ±27 px box, not the per-map bullet box in
        // bossHalfW/bossHalfH.
        if(boss != null && boss.hittable && playerAlive)
            if(Math.abs(boss.x - playerX) <= 27 && Math.abs(boss.y - playerY) <= 27)
                onPlayerHit();
    }

    /**
     * Runs once per play pass. After the script ends, it moves pendingBoss into boss once and
     * loads its image if needed. It then advances the boss's cooldown, update and phase, and
     * chooses a fire pattern from the map number and boss.phase.
     */
    private void updateBoss()
    {
        if(bossActive && boss == null && !stageCleared)
        {
            if(!bossSpawned)
            {
                if(pendingBoss.image == null)
                    try
                    {
                        pendingBoss.image = Image.createImage("/boss_" + (stage > 3 ? stage - 3 : stage) + ".png");
                    }
                    catch(Exception exception) { }
                boss = pendingBoss;
                pendingBoss = null;
            }
            bossSpawned = true;
        }
        // hitFrames advances only in paint during the death sequence. At 40 the boss is discarded,
        // the rest of this method is skipped while boss is null, and bossSpawned keeps pendingBoss
        // from being moved in again.
        if(boss != null && boss.hitFrames >= 40)
            boss = null;
        if(!bossActive || boss == null)
            return;
        if(boss.hitCooldown > 0)
            boss.hitCooldown--;
        boss.update();
        if(boss.animating)
        {
            // While animating, phase counts from 0 up to phaseLength inclusive and then restarts
            // at 0. The fire windows below are ranges of that count.
            if(boss.phase == boss.phaseLength)
                boss.phase = 0;
            else
                boss.phase++;
        }
        // Each window is tested on every pass, so a 20-phase window calls firePattern 20 times.
        // Map 1 fires pattern 0 on phases 1 to 19, pattern 1 on 60 to 79 and pattern 2 on 100 to
        // 119, pausing in between. Map 2 thins two windows with % 2 and % 3.
        switch(stage > 3 ? stage - 3 : stage)
        {
		//boss弹幕
            case 1: 
                if(boss.phase > 0 && boss.phase < 20)
                    boss.firePattern(0);
                else 
                    if(boss.phase >= 60 && boss.phase < 80)
                        boss.firePattern(1);
                else 
                    if(boss.phase >= 100 && boss.phase < 120)
                        boss.firePattern(2);
                break;

            case 2: 
                if(boss.phase > 0 && boss.phase < 40 && boss.phase % 2 == 0)
                    boss.firePattern(3);
                else 
                    if(boss.phase >= 60 && boss.phase < 80 && boss.phase % 3 == 0)
                        boss.firePattern(4);
                else 
                    if(boss.phase >= 120 && boss.phase < 180)
                        boss.firePattern(5);
                break;

            case 3: 
                if(boss.phase > 0 && boss.phase < 60)
                    boss.firePattern(6);
                else 
                    if(boss.phase >= 80 && boss.phase < 140)
                        boss.firePattern(7);
                else 
                    if(boss.phase >= 150 && boss.phase < 200)
                        boss.firePattern(8);
                break;

			case 4: 
                if(boss.phase >= 0 && boss.phase < 20)
                    boss.firePattern(9);
                else 
                    if(boss.phase >= 40 && boss.phase < 100)
                        boss.firePattern(10);
                else 
                    if(boss.phase >= 120 && boss.phase < 180)
                        boss.firePattern(11);
                else 
                    if(boss.phase >= 200 && boss.phase < 260)
                        boss.firePattern(11);
                else 
                    if(boss.phase >= 280 && boss.phase < 360)
                        boss.firePattern(10);
                break;
        }
        // A negative life ends the boss. paint also draws its death effect while life
        // <= 0.
        if(boss.life < 0)
            boss.die();
    }

    /**
     * Handles key presses for every state. Any key first ends a pause and is consumed, and a key
     * on the splash skips ahead. The handler then dispatches by state. Every other press also adds
     * 3 to powerCharge while fewer than 3 bombs are held.
     */
    protected final void keyPressed(int keyCode)
    {
        lastKey = keyCode;
        if(state == 1230)
        {
            state = lastState;
            return;
        }
        // A key during the splash skips ahead to the loading bar at 20. The images still load in
        // their windows from 21 to 80, so the menu opens with all of them.
        if(state == 1)
            if(loadProgress < 20)
                loadProgress = 20; //加载进度
            else 
                if(loadProgress > 100 && loadProgress < 200)
                    loadProgress = 200;
        switch(state)
        {
            case 2: //菜单
                switch(lastKey)
                {
					// On the main menu, keys -6 and -5 act on menuIndex; keyReleased moves the
					// cursor itself.
					case -6: 
					case -5: 
						switch(menuIndex)
						{
							case 1: 
								state = 106; //选择关卡界面
								break;

							case 6: 
								if(canContinue)
									state = 16;
								break;

							// The visit and exit prompts draw lastImage in paint, so last.png is
							// loaded before switching to them.
							case 2: 
								try
								{
									lastImage = Image.createImage("/last.png");
								}
								catch(IOException ioexception) { ioexception.printStackTrace(); }
								state = 118; //访问游戏频道提示
								lastKey = 0x22b8;
								break;
							case 3: 
								state = 10;
								break;
							case 4: 
								state = 3;
								break;
							case 5:
								state = 101;
								try
								{
								    lastImage = Image.createImage("/last.png");
								}
								catch(IOException ioexception) { ioexception.printStackTrace(); }
								break;
						}
						break;
				}
                break;

            case 3: 
                switch(lastKey)
                {
					case -7: 
						state = 2;
						break;
                }
                break;

            // Play keys set movement flags that keyReleased clears. The digit codes 52, 54, 50 and
            // 56 share each case with -3, -4, -1 and -2.
            case 8: 
                switch(lastKey)
                {
                    case -3: 
					case 52: 
						if(!active) break;
						moveLeft = true;
						break;

					case -4: 
					case 54: 
						if(!active) break;
						moveRight = true;
						break;

					case -1: 
					case 50: 
						if(!active) break;
						moveUp = true;
						break;

					case -2: 
					case 56: 
						if(!active) break;
						moveDown = true;
						break;

					// Key -6 opens the in-game menu, and play halts because run has no case for
					// state 116.
					case -6: 
						if(!active) break;
						state = 116;
						lastKey = 0x22b8;
						break;

					// Bomb on key 48, the digit 0, needs a bomb and a live ship. It gives 30
					// passes of immunity, starts the screen flash, clears every enemy bullet and
					// launches three type 5 waves at y 220, 140 and 60, each rising 8 px per pass.
					case 48: 
						if(!active) break;
						if(bombs <= 0) break;
						if(!playerAlive) break;
							immunityTimer = 30;
							flashTimer = 1;
							bombs--;
							for(int i = 0; i < 100; i++)
								bulletActive[i] = false;

							spawnPlayerShot(5, 0, -80, 88, 220);
							spawnPlayerShot(5, 0, -80, 88, 140);
							spawnPlayerShot(5, 0, -80, 88, 60);
						break;
                }
                break;

            case 10: 
                switch(lastKey)
                {
					case -7: 
						if(canContinue)
							state = 116;
						else
							state = 2;
						lastKey = 0x22b8;
						break;
                }
                break;

            // On the stage-cleared screen key -6 moves on to the next stage. The next stage number
            // and the unlock markers are saved first, so the saved stage is the one about to be
            // played.
            case 12: 
                switch(lastKey)
                {
					case -6: 
                        if(stage > 6)
                            state = 13;
                        else
                        {
                            stage++;
							   // Stage 1 is marked every time. A later marker is set only when
							   // stage has just become that number and the marker before it is
							   // set, so moving from stage 2 to 3 writes 3 into stage3Unlocked.
							   // Moving past stage 4 changes no marker.
							   stage1Unlocked = 1;
							   if(stage1Unlocked == 1 && stage == 2)
								   stage2Unlocked = 2;
                               if(stage2Unlocked == 2 && stage == 3)
								   stage3Unlocked = 3;
                               if(stage3Unlocked == 3 && stage == 4)
								   stage4Unlocked = 4;
								try
								{
									// Same five-byte layout the constructor reads. Record 1 is
									// replaced when the store already has records; otherwise the
									// record is added as the first.
									RecordStore recordstore = RecordStore.openRecordStore("LD", true);
									ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
									DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
									dataoutputstream.write(stage);
									dataoutputstream.write(stage1Unlocked);
									dataoutputstream.write(stage2Unlocked);
									dataoutputstream.write(stage3Unlocked);
									dataoutputstream.write(stage4Unlocked);
									byte[] record = bytearrayoutputstream.toByteArray();
									if(recordstore.getNumRecords() > 0)
									{
										recordstore.setRecord(1, record, 0, record.length);
									} else
									{
										recordstore.addRecord(record, 0, record.length);
									}
									bytearrayoutputstream.close();
									recordstore.closeRecordStore();
								}
								catch(Exception exception)
								{
									System.out.println("Can't save Role RMS");
								}
                                // Restarting transitionTimer gives state 14 its full 60-pass load.
                                transitionTimer = 0;
                            state = 14;
                        }
                        break;
                }
                break;

            case 13: //通关终幕
                switch(lastKey)
                {
					case -6: 
						menuIndex = 1;
						state = 2;
						canContinue = false;
						break;
                }
                break;

            case 101: //结束游戏提示
                switch(lastKey)
                {
					case -6: 
						if(canContinue)
							state = 116;
						else
							state = 2;
						lastKey = 0x22b8;
						break;

					case -7: 
						state = 105;
						lastKey = 0x22b8;
						break;
                }
                break;

            // Confirm return to menu. Key -7 goes back to the in-game menu. Key -6 clears
            // canContinue and, while active, goes to game-over cleanup, which releases the play
            // images and opens the main menu.
            case 103: //确认回主菜单
                switch(lastKey)
                {
					case -7: 
						state = 116;
						lastKey = 0x22b8;
						break;

					case -6: 
						if(clearCounter >= 40)
						{
							menuIndex = 1;
							if(active)
								state = 15;
							canContinue = false;
						} 
						else
						{
							if(active)
							{
								canContinue = false;
								resetKeys();
								state = 15;
							}
						}
						break;
                }
                break;

            // Stage select. Down steps 1 to 2 to 3 and back to 1, and 4 also goes to 1. Up steps 3
            // to 2 to 1 to 4, and 4 stays at 4. paint labels rows 1 to 3 only. Confirm always
            // starts stage 1 and starts a later stage only when its marker holds its number, via
            // releaseStage, resetGame, loadStageImages and state 14.
            case 106: //选择关卡
                switch(lastKey)
                {		 
					   case 50: 
					   case -1: 
						if(!(stageChoice >= 2 && stageChoice <= 3))
							stageChoice = 4;
						else  //等于2或3
							stageChoice--;
						moveUp = false;
						break;
                       case 56: 
                       case -2: 
						if(!(stageChoice > 0 && stageChoice <= 2)) //大于0小于等于2
							stageChoice = 1; //还原为1
						else 
							stageChoice++; //再次加1
						moveDown = false;
						break;
					case -6: 
                       case 53: 
                       case -5: 
						if(stageChoice == 1)
						{
							stage1Unlocked = 1;
							if(stage1Unlocked == 1)
							{
								releaseStage();
								resetGame();
								transitionTimer = 0;
								loadStageImages();
								state = 14;
							}
						} 
                        else
						if(stageChoice == 2)
						{
							if(stage2Unlocked == 2)
							{
								releaseStage();
								resetGame();
								stage = 2;
								transitionTimer = 0;
								loadStageImages();
								state = 14;
							}
						} 
						else
						if(stageChoice == 3)
						{
							if(stage3Unlocked == 3)
							{
								releaseStage();
								resetGame();
								stage = 3;
								transitionTimer = 0;
								loadStageImages();
								state = 14;
							}
						} else
						if(stageChoice == 4)
							if(stage4Unlocked == 4)
							{
								releaseStage();
								resetGame();
								stage = 4;
								transitionTimer = 0;
								loadStageImages();
								state = 14;
							}
						break;

					case -7: 
						state = 2;
						break;
                }
                break;

			   // In-game menu. Up and down wrap menuSelection over menuItems, and confirm
			   // dispatches on the index; the exit prompt entry loads last.png first if it is not
			   // held.
			   case 116: 
                switch(lastKey)
                {		 
                       case 56: 
                       case -2: 
						menuSelection++;
						if(menuSelection > menuItems.length - 1)
							menuSelection = 0;
						moveDown = false;
						break;

					   case 50: 
                       case -1: 
						menuSelection--;
						if(menuSelection < 0) 
							menuSelection = menuItems.length - 1;
						moveUp = false;
						break;

					case -6: 
                       case 53: 
                       case -5: 
						switch(menuSelection)
						{
							case 1: 
								state = 10;
								lastKey = 0x22b8;
								break;

							case 2: 
								state = 103;
								lastKey = 0x22b8;
								break;

							case 0: 
								state = 8;
								lastKey = 0x22b8;
								break;

							case 3: 
								state = 101;
                                if(lastImage == null)
                                    try
                                    {
                                        lastImage = Image.createImage("/last.png");
                                    }
                                    catch(IOException ioexception) { ioexception.printStackTrace(); }
								lastKey = 0x22b8;
								break;
							 default:
								break;
						}
						break;
                }
                break;
        }
        if(bombs < 3)
			powerCharge += 3;
    }

    /**
     * Release handling: moves the main menu cursor, ends movement on play keys, and tracks the key
     * sequence on the help screen.
     */
    protected final void keyReleased(int keyCode)
    {
        switch(state)
        {
            case 2: //菜单
                switch(keyCode)
                {
					case -3: 
					case 52:
						// Left and right wrap menuIndex within 1 to 5, and zeroing menuBlink
						// restarts the blink so the arrows show at once.
						if(menuIndex == 1)
							menuIndex = 5;
						else
							menuIndex--;
						menuBlink = 0;
						break;
					case -4: 
					case 54:
						if(menuIndex == 5)
							menuIndex = 1;
						else
							menuIndex++;
						menuBlink = 0;
						break;
                }
                break;

            case 8: 
                if(!active) 
                    break;
                switch(keyCode)
                {
					case -1: 
					case 50: 
						moveUp = false;
						break;

					case -2: 
					case 56: 
						moveDown = false;
						break;

					case -3: 
					case 52: 
						moveLeft = false;
						break;

					case -4: 
					case 54: 
						moveRight = false;
						break;
                }
                break;

            // While cheatIndex is 0, key 0x32 sets it to 1, and that same key then matches
            // cheatCode[1], so the first correct key advances two places. A key that does not
            // match sends the index back to 0. Past index 9, cheatEnabled toggles and
            // cheatFlashTimer makes the help screen blink for 20 passes. While cheatEnabled is
            // true, nothing is tracked.
            case 10: 
                if(cheatEnabled)
                    break;
                switch(keyCode)
                {
					case 0x32: 
						if(cheatIndex == 0)
							cheatIndex = 1;
						break;
                }
				//按键与作弊序列不符时从头开始
                if(cheatCode[cheatIndex] == keyCode)
                    cheatIndex++;
                else
                    cheatIndex = 0;
				//序列输入完整后切换作弊状态
                if(cheatIndex > 9)
                {
                    if(!cheatEnabled) 
                        cheatEnabled = true;
                    else
                        cheatEnabled = false;
                    cheatFlashTimer = 20;
                }
                break;
        }
    }

    /**
     * Draws the current state. During play it also resolves player shots against enemies and the
     * boss, enemy bullets against the pods and ship, the death counter and the type 3 bullet
     * burst. All of these happen once per delivered paint, not once per run pass. The local
     * aliases of graphics and this refer to the same objects.
     */
    protected final void paint(Graphics graphics)
    {
        graphics.setFont(Font.getFont(64, 1, 8));
        Graphics graphics1 = graphics;
        ShooterCanvas shootercanvas = this;
        clearScreen(graphics1);
        switch(shootercanvas.state)
        {
            case 1: //启动界面
                Graphics graphics2 = graphics1;
                ShooterCanvas shootercanvas1 = shootercanvas;
                graphics2.setColor(0xffffff);
                graphics2.fillRect(0, 0, 178, 222);
                if(shootercanvas1.loadProgress < 10)
                    graphics2.drawImage(netImage, 88, 110, 3);
                else 
                    if(shootercanvas1.loadProgress >= 10 && shootercanvas1.loadProgress < 20)
                        graphics2.drawImage(spImage, 88, 110, 3);
                else 
					if(shootercanvas1.loadProgress >= 20 && shootercanvas1.loadProgress < 80)
					{
						graphics2.setColor(0xff0000);
						graphics2.drawString("载入中...", 88, 100, 17);
						graphics2.setColor(65280); //绿色边框
						graphics2.drawRect(37, 139, 102, 10);
						graphics2.setColor(255, 168, 0);
						// The bar is (loadProgress - 20) * 2 px wide, so at 45 it is 50 px.
						graphics2.fillRect(38, 140, shootercanvas1.loadProgress - 20 << 1, 8);
					}
					else if(shootercanvas1.loadProgress >= 80 && shootercanvas1.loadProgress < 90)
					{
						graphics2.setColor(0xff0000);
						graphics2.drawString("载入中...", 88, 100, 17);
						graphics2.setColor(65280); //绿色边框
						graphics2.drawRect(37, 139, 102, 10);
						graphics2.setColor(255, 168, 0);
						graphics2.fillRect(38, 140, 100, 8);
					}
                break;

            case 2: //主菜单
                // If any menu image failed to load, a short fallback text is drawn instead of the
                // menu.
                if(titleImage == null || menuImage == null || arrowImage == null)
                {
                    clearScreen(graphics);
                    graphics.drawString("no", 64, 64, 17);
                    graphics.setClip(0, 0, 176, 220);
                    break;
                }
                graphics.drawImage(titleImage, 0, 0, 20);
                if(menuBlink > 1 )
                {
                    // The menu strip is clipped to 53 by 13 px at (62, 194), so only the row
                    // chosen by menuIndex shows.
                    graphics.setClip(62, 194, 53, 13);
                    graphics.drawImage(menuImage, 62, 220 - 13 * (menuIndex + 1), 20);
                }
                // The arrows show 3 passes out of 6. The right arrow is drawn 8 px left of its
                // 8-px clip, so it shows the image's columns 8 to 15 instead of 0 to 7.
                if(menuBlink % 6 < 3)
                {
                    graphics.setClip(52, 194, 8, 13);
                    graphics.drawImage(arrowImage, 52, 194, 20);
                    graphics.setClip(116, 194, 8, 13);
                    graphics.drawImage(arrowImage, 108, 194, 20);
                }
                graphics.setClip(0, 0, 176, 220);
                break;

            case 3: //关于
                drawAbout(graphics1);
                break;

            case 8: //游戏界面
                Graphics graphics4 = graphics1;
                ShooterCanvas shootercanvas3 = shootercanvas;
                Graphics graphics5 = graphics4;
                ShooterCanvas shootercanvas4 = shootercanvas;
                // While the boss is not hittable and its hitFrames are between 21 and 39, the
                // background gives way to a full-screen flash that alternates black and white
                // every two counts.
                if(shootercanvas.boss != null && !shootercanvas4.boss.hittable && shootercanvas4.boss.hitFrames > 20 && shootercanvas4.boss.hitFrames < 40)
                {
                    if(shootercanvas4.boss.hitFrames % 4 == 0 || shootercanvas4.boss.hitFrames % 4 == 1)
                        graphics5.setColor(0, 0, 0);
                    else
                        graphics5.setColor(255, 255, 255);
                    graphics5.fillRect(0, 0, 176, 220);
                } 
                else
                {
                    graphics5.drawImage(stageImage, 0, shootercanvas4.scrollY, 20);
                    graphics5.drawImage(stageImage, 0, shootercanvas4.scrollY - 220, 20);
                }
                // Bomb flash: flashTimer values 2, 4, 6 and 8 fill the screen light blue, four
                // flashes in the first 9 passes after a bomb.
                if(shootercanvas3.flashTimer > 0 && shootercanvas3.flashTimer < 10 && shootercanvas3.flashTimer % 2 == 0)
                {
                    Graphics graphics6 = graphics4;
                    graphics4.setColor(76, 182, 255);
                    graphics6.fillRect(0, 0, 176, 220);
                    graphics6.setColor(0xffffff);
                }
				//boss图片出现
                if(shootercanvas3.bossActive && shootercanvas3.boss != null && shootercanvas3.boss.image != null)
                {
                    shootercanvas3.boss.draw(graphics4);
                    if(shootercanvas3.bossHit && shootercanvas3.hitTimer > 0)
                    {
                        shootercanvas3.boss.drawDeath(graphics4);
                        shootercanvas3.boss.hitFrames++;
                        shootercanvas3.hitTimer--;
                    }
                }
                // Ordinary enemies and their explosions are drawn and advanced only outside the
                // boss fight.
                if(!shootercanvas3.bossActive)
                {
                    Graphics graphics7 = graphics4;
                    ShooterCanvas shootercanvas5 = shootercanvas3;
                    for(int i = 0; i < shootercanvas5.enemyActive.length; i++)
                    {
                        if(shootercanvas5.enemyActive[i])
                        {
                            switch(shootercanvas5.enemyType[i])
                            {
                                case 5: //敌机5
                                    graphics7.drawImage(enemyImages[4], shootercanvas5.enemyX[i] - 14, shootercanvas5.enemyY[i] - 17, 20);
                                    break;

                                case 4: //敌机4
                                    graphics7.drawImage(enemyImages[3], shootercanvas5.enemyX[i] - 23, shootercanvas5.enemyY[i] - 16, 20);
                                    break;

                                case 2: //敌机2
								    // Types 2 and 6 use a strip of 25-px cells. The clip shows one
								    // cell, and the image is shifted 0, 25 or 50 px left according
								    // to phase.
								    graphics7.setClip(shootercanvas5.enemyX[i] - 12, shootercanvas5.enemyY[i] - 8, 25, 17);
                                    switch(shootercanvas5.enemyPhase[i])
                                    {
										default:
											break;
										case 1: 
                                        case 2: 
                                            graphics7.drawImage(enemyImages[1], shootercanvas5.enemyX[i] - 12, shootercanvas5.enemyY[i] - 8, 20);
                                            break;

                                        case 4: 
                                            graphics7.drawImage(enemyImages[1], shootercanvas5.enemyX[i] - 12 - 25, shootercanvas5.enemyY[i] - 8, 20);
                                            break;

                                        case 7: 
                                        case 8: 
                                            graphics7.drawImage(enemyImages[1], shootercanvas5.enemyX[i] - 12 - 50, shootercanvas5.enemyY[i] - 8, 20);
                                            break;
                                    }
                                    break;
									
                                case 3: //敌机3
                                case 7: //敌机7
                                    graphics7.drawImage(enemyImages[2], shootercanvas5.enemyX[i] - 10, shootercanvas5.enemyY[i] - 8, 20);
                                    break;

                                case 6: //敌机6
								    graphics7.setClip(shootercanvas5.enemyX[i] - 12, shootercanvas5.enemyY[i] - 8, 25, 17);
                                    switch(shootercanvas5.enemyPhase[i])
                                    {
										default:
										    break;  
										case 1: 
                                        case 2: 
                                            graphics7.drawImage(enemyImages[5], shootercanvas5.enemyX[i] - 12, shootercanvas5.enemyY[i] - 8, 20);
                                            break;

                                        case 4: 
                                            graphics7.drawImage(enemyImages[5], shootercanvas5.enemyX[i] - 12 - 25, shootercanvas5.enemyY[i] - 8, 20);
                                            break;
                                        case 7: 
                                        case 8: 
                                            graphics7.drawImage(enemyImages[5], shootercanvas5.enemyX[i] - 12 - 50, shootercanvas5.enemyY[i] - 8, 20);
                                            break;
                                    }
                                    break;
									
                                case 8: //敌机8
                                    graphics7.drawImage(enemyImages[7], shootercanvas5.enemyX[i] - 22, shootercanvas5.enemyY[i] - 17, 20);
                                    break;
                            }
                        }
                        else
						if(shootercanvas5.enemyCooldown[i] < 6)
						{
							// The explosion step advances here, not in run, so a freed slot
							// becomes reusable after six paints.
							drawExplosion(graphics7, shootercanvas5.enemyCooldown[i], shootercanvas5.enemyX[i], shootercanvas5.enemyY[i]);
							shootercanvas5.enemyCooldown[i]++;
						}
                        graphics7.setClip(0, 0, 176, 220);
                    }

                }
				Graphics graphics8 = graphics4;
                ShooterCanvas shootercanvas6 = shootercanvas3;
                for(int j = 0; j < shootercanvas6.effectActive.length; j++)
                    if(shootercanvas6.effectActive[j])
                        graphics8.drawImage(itemImage, shootercanvas6.effectX[j] - 9, shootercanvas6.effectY[j] - 5, 20);
                graphics8.setClip(0, 0, 176, 220);
                // Player shot hit tests. Positions are divided by 10 to get pixels, a shot is
                // dropped once it leaves the screen, and enemies are hit within half their width
                // and height.
                for(int k = 0; k < playerShotPool.length; k++)
                    if(playerShotActive[k])
                        switch(playerShotType[k])
                        {
                            case 0:
                            case 1: //前排子弹/双排子弹
                            case 10: //机头导弹
                            case 11:
                                // Main gun and pod shots deal 6 to enemies and 6 to the boss and
                                // are consumed by a hit. The enemy loop continues after
                                // deactivation, so one shot over two overlapping enemies damages
                                // both. A type 4 enemy with 100 hp reaches -2 after 17 hits and
                                // dies on the 18th.
                                if(playerShotY[k] / 10 < -10 || playerShotX[k] / 10 < 0 || playerShotX[k] / 10 > 176)
                                    playerShotActive[k] = false;
                                for(int l = 0; l < 20; l++)
                                {
                                    if(enemyActive[l] && enemyType[l] != 0 && Math.abs(playerShotX[k] / 10 - enemyX[l]) <= enemyWidth[l] >> 1 && Math.abs(playerShotY[k] / 10 - enemyY[l]) <= enemyHeight[l] >> 1)
                                    {
                                        playerShotActive[k] = false;
                                        if(enemyHp[l] <= 0) //敌机显示死亡效果
                                            destroyEnemy(l);
                                        else
                                            enemyHp[l] -= 6;
                                    }
                                }
                                // Boss hit box comes from bossHalfW/bossHalfH for the map
                                // number. A hit during the boss's animation also sets hitByPlayer.
                                if(boss != null && boss.hittable && Math.abs(playerShotX[k] / 10 - boss.x) <= bossHalfW[stage > 3 ? stage - 3 : stage] && Math.abs(playerShotY[k] / 10 - boss.y) <= bossHalfH[stage > 3 ? stage - 3 : stage])
                                {
                                    playerShotActive[k] = false;
                                    boss.damage(6);
                                    if(boss.animating)
                                        boss.hitByPlayer = true;
                                }
                                break;

                            // Type 3 shots deal 30 to enemies and 60 to the boss, and they may go
                            // 10 px past either side before being dropped.
                            case 3: //新导弹
                                if(playerShotY[k] / 10 < -10 || playerShotX[k] / 10 < -10 || playerShotX[k] / 10 > 186)
                                    playerShotActive[k] = false;
                                for(int i1 = 0; i1 < 20; i1++)
                                {
                                    if(enemyActive[i1] && enemyType[i1] != 0 && Math.abs(playerShotX[k] / 10 - enemyX[i1]) <= enemyWidth[i1] >> 1 && Math.abs(playerShotY[k] / 10 - enemyY[i1]) <= enemyHeight[i1] >> 1)
                                    {
                                        playerShotActive[k] = false;
                                        if(enemyHp[i1] <= 0)
                                            destroyEnemy(i1);
                                        else
                                            enemyHp[i1] -= 30;
                                    }
                                }
                                if(boss != null && boss.hittable && Math.abs(playerShotX[k] / 10 - boss.x) <= bossHalfW[stage > 3 ? stage - 3 : stage] && Math.abs(playerShotY[k] / 10 - boss.y) <= bossHalfH[stage > 3 ? stage - 3 : stage])
                                {
                                    playerShotActive[k] = false;
                                    boss.damage(60);
                                    if(boss.animating)
                                        boss.hitByPlayer = true;
                                }
                                break;

                            // Type 4 shots deal 15 to enemies and 60 to the boss and are not
                            // consumed, so they hit everything they overlap on every paint.
                            case 4: //棱镜导弹
                                if(playerShotY[k] / 10 < -10 || playerShotX[k] / 10 < 0 || playerShotX[k] / 10 > 176)
                                    playerShotActive[k] = false;
                                for(int j1 = 0; j1 < 20; j1++)
                                    if(enemyActive[j1] && enemyType[j1] != 0 && Math.abs(playerShotX[k] / 10 - enemyX[j1]) <= enemyWidth[j1] >> 1 && Math.abs(playerShotY[k] / 10 - enemyY[j1]) <= enemyHeight[j1] >> 1)
                                        if(enemyHp[j1] <= 0)
                                            destroyEnemy(j1);
                                        else
                                            enemyHp[j1] -= 15;
                                if(boss != null && boss.hittable && Math.abs(playerShotX[k] / 10 - boss.x) <= bossHalfW[stage > 3 ? stage - 3 : stage] && Math.abs(playerShotY[k] / 10 - boss.y) <= bossHalfH[stage > 3 ? stage - 3 : stage])
                                {
                                    boss.damage(60);
                                    if(boss.animating)
                                        boss.hitByPlayer = true;
                                }
                                break;

                            // Bomb waves ignore enemy position: every active enemy takes 30 per
                            // paint while a wave exists. A wave from y 220 rising 8 px per pass
                            // lasts about 29 passes before passing y -10. The boss takes 3 every
                            // 5th frame while the wave's y is within the map's bossHalfW plus 50
                            // px of boss.y.
                            case 5: //机体特殊攻击
                                if(playerShotY[k] / 10 < -10 || playerShotX[k] / 10 < 0 || playerShotX[k] / 10 > 176)
                                    playerShotActive[k] = false;
                                for(int k1 = 0; k1 < 20; k1++)
                                {
                                    if(enemyActive[k1] && enemyType[k1] != 0)
                                        if(enemyHp[k1] <= 0)
                                            destroyEnemy(k1);
                                        else
                                            enemyHp[k1] -= 30;
                                }
                                if(boss != null && boss.hittable && Math.abs(playerShotY[k] / 10 - boss.y) <= bossHalfW[stage > 3 ? stage - 3 : stage] + 50)
                                {
                                    if(frame % 5 == 0)
                                        boss.damage(3);
                                    if(frame % 2 == 0 && boss.animating)
                                        boss.hitByPlayer = true;
                                }
                                break;
                        }
                Graphics graphics10 = graphics4;
                ShooterCanvas shootercanvas9 = shootercanvas3;
                for(int l1 = 0; l1 < shootercanvas9.playerShotPool.length; l1++)
                    if(shootercanvas9.playerShotActive[l1])
                        switch(shootercanvas9.playerShotType[l1])
                        {
                            case 0: //前排主炮
                            case 1: //双重主炮/前排
                                // Anchor 3 centres the main-gun image on the shot.
                                graphics10.drawImage(shotImage, shootercanvas9.playerShotX[l1] / 10, shootercanvas9.playerShotY[l1] / 10, 3);
                                break;

                            // The special image is drawn at x 0 or x -176, switching every two
                            // frames, so a strip of 176-px cells shows one cell at a time. Anchor
                            // 6 puts its left edge at x and centres it on the wave's y.
                            case 5: //机体特殊攻击
                                if(shootercanvas9.frame % 4 < 2)
                                    graphics10.drawImage(specialImage, 0, shootercanvas9.playerShotY[l1] / 10, 6);
                                else
                                    graphics10.drawImage(specialImage, -176, shootercanvas9.playerShotY[l1] / 10, 6);
                                break;
                              
                            case 10: //机头导弹
                            case 11: //机头导弹
                                graphics10.drawImage(subShotImage, shootercanvas9.playerShotX[l1] / 10, shootercanvas9.playerShotY[l1] / 10, 6);
                                break;
                        }
                Graphics graphics11 = graphics4;
                ShooterCanvas shootercanvas10 = shootercanvas3;
                // During immunity the ship is drawn only when immunityTimer % 4 == 0, one frame in
                // four.
                if(shootercanvas3.playerAlive)
                    if(shootercanvas10.immunityTimer > 0)
                    {
                        if(shootercanvas10.immunityTimer % 4 == 0)
                            graphics11.drawImage(playerImage, shootercanvas10.playerX, shootercanvas10.playerY, 3);
                    }
                    else if(shootercanvas10.immunityTimer <= 0)
                        graphics11.drawImage(playerImage, shootercanvas10.playerX, shootercanvas10.playerY, 3);
                graphics11.setClip(0, 0, 176, 220);
                // While the ship is dead, drawDeathEffect is called here and again below, where
                // deadFrames advances. It draws only while deadFrames is below 6, so the explosion
                // lasts 6 paints and the next 6 are empty before run respawns the ship.
                if(!shootercanvas10.playerAlive)
                    shootercanvas10.drawDeathEffect(graphics11);
                if(!shootercanvas3.playerAlive && shootercanvas3.deadFrames < 12)
                {
                    shootercanvas3.drawDeathEffect(graphics4);
                    shootercanvas3.deadFrames++;
                }
                Graphics graphics12 = graphics4;
                ShooterCanvas shootercanvas11 = shootercanvas3;
                // Pod positions are refreshed every paint, and run's side guns read them on its
                // next pass.
                shootercanvas3.gunX[0] = shootercanvas11.playerX - 7;
                shootercanvas11.gunY[0] = shootercanvas11.playerY - 15;
                shootercanvas11.gunX[1] = shootercanvas11.playerX + 7;
                shootercanvas11.gunY[1] = shootercanvas11.playerY - 15;
                if(shootercanvas11.playerAlive && shootercanvas11.autoAim)
                {
                    graphics12.drawImage(powerImage, shootercanvas11.gunX[0], shootercanvas11.gunY[0], 3);
                    graphics12.drawImage(powerImage, shootercanvas11.gunX[1], shootercanvas11.gunY[1], 3);
                }
                for(int i2 = 0; i2 < 100; i2++)
                    if(bulletActive[i2])
                    {
                        // A type 3 bullet that reaches y 180 bursts into 16 type 5 bullets, one
                        // for each even direction index from 0 to 30, and is removed.
                        if(bulletType[i2] == 3 && bulletY[i2] / 10 >= 180)
                        {
                            int burstX = bulletX[i2] / 10;
                            int burstY = bulletY[i2] / 10;
                            fireBullet(5, burstX, burstY, shotDx[0] << 1, shotDy[0] << 1);
                            fireBullet(5, burstX, burstY, shotDx[2] << 1, shotDy[2] << 1);
                            fireBullet(5, burstX, burstY, shotDx[4] << 1, shotDy[4] << 1);
                            fireBullet(5, burstX, burstY, shotDx[6] << 1, shotDy[6] << 1);
                            fireBullet(5, burstX, burstY, shotDx[8] << 1, shotDy[8] << 1);
                            fireBullet(5, burstX, burstY, shotDx[10] << 1, shotDy[10] << 1);
                            fireBullet(5, burstX, burstY, shotDx[12] << 1, shotDy[12] << 1);
                            fireBullet(5, burstX, burstY, shotDx[14] << 1, shotDy[14] << 1);
                            fireBullet(5, burstX, burstY, shotDx[16] << 1, shotDy[16] << 1);
                            fireBullet(5, burstX, burstY, shotDx[18] << 1, shotDy[18] << 1);
                            fireBullet(5, burstX, burstY, shotDx[20] << 1, shotDy[20] << 1);
                            fireBullet(5, burstX, burstY, shotDx[22] << 1, shotDy[22] << 1);
                            fireBullet(5, burstX, burstY, shotDx[24] << 1, shotDy[24] << 1);
                            fireBullet(5, burstX, burstY, shotDx[26] << 1, shotDy[26] << 1);
                            fireBullet(5, burstX, burstY, shotDx[28] << 1, shotDy[28] << 1);
                            fireBullet(5, burstX, burstY, shotDx[30] << 1, shotDy[30] << 1);
                            bulletActive[i2] = false;
                        }
                        // The bounds are in tenths: -10 to 186 px across and -10 to 230 px down.
                        if(bulletX[i2] < -100 || bulletX[i2] > 1860 || bulletY[i2] < -100 || bulletY[i2] > 2300)
                            bulletActive[i2] = false;
                        else
                        if(playerAlive && Math.abs(bulletX[i2] / 10 - gunX[0]) <= 8 && Math.abs(bulletY[i2] / 10 - gunY[0]) <= 5)
                            bulletActive[i2] = false;
                        else
                        if(playerAlive && Math.abs(bulletX[i2] / 10 - gunX[1]) <= 8 && Math.abs(bulletY[i2] / 10 - gunY[1]) <= 5)
                            bulletActive[i2] = false;
                        else
                        if(playerAlive && Math.abs(bulletX[i2] / 10 - playerX) <= 5 && Math.abs(bulletY[i2] / 10 - playerY) <= 6)
                        {
                            // A bullet touching a gun pod (±8 by ±5 px) is absorbed without harm.
                            // Only bullets reaching the ±5 by ±6 px box around the ship call
                            // onPlayerHit, and that is ignored while immunityTimer > 0.
                            bulletActive[i2] = false;
                            onPlayerHit();
                        }
                    }
                
				// Only bullet types up to 7 are drawn. Types 3 and 6 show one of two cells through
				// a 6 by 7 clip, switching every 3 frames. Type 5 uses a 5 by 4 clip switching
				// every 2 frames. The clip is reset after each bullet.
				for(int j3 = 0; j3 < 100; j3++)
                    if(bulletActive[j3] && bulletType[j3] <= 7)
                    {
						switch(bulletType[j3])
						{
							case 1: 
								graphics.drawImage(enemyShotImages[1], bulletX[j3] / 10, bulletY[j3] / 10, 3);
								break;

							case 2: 
								graphics.drawImage(enemyShotImages[2], bulletX[j3] / 10 - 5, bulletY[j3] / 10 - 1, 20);
								break;

							case 3: 
							case 6: 
								graphics.setClip(bulletX[j3] / 10 - 3, bulletY[j3] / 10 - 3, 6, 7);
								if(frame % 6 < 3)
									graphics.drawImage(enemyShotImages[3], bulletX[j3] / 10 - 3, bulletY[j3] / 10 - 3, 20);
								else if(frame % 6 < 6)
									graphics.drawImage(enemyShotImages[3], bulletX[j3] / 10 - 9, bulletY[j3] / 10 - 3, 20);
								break;

							case 4: 
								graphics.drawImage(enemyShotImages[4], bulletX[j3] / 10 - 1, bulletY[j3] / 10 - 5, 20);
								break;

							case 5: 
								graphics.setClip(bulletX[j3] / 10 - 2, bulletY[j3] / 10 - 2, 5, 4);
								if(frame % 4 < 2)
									graphics.drawImage(enemyShotImages[5], bulletX[j3] / 10 - 2, bulletY[j3] / 10 - 2, 20);
								else
									graphics.drawImage(enemyShotImages[5], bulletX[j3] / 10 - 7, bulletY[j3] / 10 - 2, 20);
								break;
							default: 
								graphics.drawImage(enemyShotImages[bulletType[j3]], bulletX[j3] / 10, bulletY[j3] / 10, 3);
						}
						graphics.setClip(0, 0, 176, 220);
                    }
				if(shootercanvas3.boss != null && shootercanvas3.boss.life <= 0) //boss结束动画
					shootercanvas3.boss.drawDeath(graphics4);

				//主界面上的血量等显示状态
                Graphics graphics14 = graphics4;
                ShooterCanvas shootercanvas14 = shootercanvas3;
                if(!shootercanvas3.cheatEnabled)
                {
                    // One icon per spare life, so 4 lives draw 3 icons at x 2, 12 and 22. Anchor
                    // 36 puts their bottom-left corners on the screen's bottom edge.
                    for(int k3 = 0; k3 < shootercanvas14.lives - 1; k3++)
                        graphics14.drawImage(lifeIcon, 2 + k3 * 10, 220, 36);

                } else
                {
                    graphics14.drawImage(lifeIcon, 2, 220, 36);
                    graphics14.setColor(0xffffff);
                    graphics14.drawString("\u221E", 12, 227, 36);
                }
                for(int l3 = 0; l3 < shootercanvas14.bombs; l3++)
                    graphics14.drawImage(bombIcon, 88 + l3 * 17, 220, 36);
                // The charge box sits in the next empty bomb slot, 88 + bombs * 17. Its bar is
                // powerCharge / 30 px wide, at most 15 inside the 17-px box.
                if(shootercanvas14.bombs < 3)
                {
                    graphics14.setColor(255, 255, 255);
                    graphics14.drawRect(88 + shootercanvas14.bombs * 17, 213, 17, 6);
                    graphics14.setColor(200, 200, 0);
                    graphics14.fillRect(88 + shootercanvas14.bombs * 17 + 1, 214, shootercanvas14.powerCharge / 30, 5);
                }
                graphics14.setColor(0xffffff);
                graphics14.drawString("" + shootercanvas14.score, 2, 0, 20);
                Graphics graphics15 = graphics4;
                ShooterCanvas shootercanvas15 = shootercanvas3;
                // The game-over text blinks white and red every two frames once clearCounter
                // reaches 40.
                if(shootercanvas3.clearCounter >= 40)
                {
                    if(shootercanvas15.frame % 4 < 2)
                        graphics15.setColor(0xffffff);
                    else
                        graphics15.setColor(0xff0000);
                    graphics15.drawString("游戏结束", 88, 110, 17);
                }
                Graphics graphics16 = graphics4;
                ShooterCanvas shootercanvas16 = shootercanvas3;
                if(shootercanvas3.stageCleared && shootercanvas16.frame % 4 < 2)
                    graphics16.drawString("击   破!", 88, 95, 17);
                break;

            case 10: //游戏帮助
                drawHelp(graphics1);
                break;

            case 12: 
                clearScreen(graphics);
                // The two lines share y 110: anchor 33 puts the first above that line and anchor
                // 17 the second below it. The second line differs for stages 1 and 2 and for later
                // stages.
                if(stage < 3)
                {
                    drawText("任务完成", 88, 110, 33, graphics);
                    drawText("进入下一关", 88, 110, 17, graphics);
                } else
                {
                    drawText("任务完成", 88, 110, 33, graphics);
                    drawText("继续挑战", 88, 110, 17, graphics);
                }

                drawText("确定", 1, 209, 36, graphics);
                break;

            case 13: //通关终幕
                graphics.setColor(0);
                graphics.fillRect(0, 0, 176, 220);
                drawText("恭喜您通过所有关卡", 88, 110, 33, graphics);
                drawText("确认", 1, 209, 36, graphics);
                break;

            case 14: //载入关卡
                Graphics graphics19 = graphics1;
                ShooterCanvas shootercanvas19 = shootercanvas;
                // The bar is transitionTimer * 2 px wide and full at 50, and it stays full until
                // play starts after pass 60.
                if(shootercanvas.transitionTimer <= 50 && shootercanvas19.transitionTimer >= 0)
				{
					graphics19.setColor(0xffffff);
					graphics19.fillRect(-1, -1, 178, 222);
					graphics19.setColor(0xff0000);
					graphics19.drawString("载入中...", 88, 100, 17);
					graphics19.setColor(65280);
					graphics19.drawRect(37, 139, 102, 10);
					graphics19.setColor(255, 168, 0);
					graphics19.fillRect(38, 140, shootercanvas19.transitionTimer << 1, 8);
				} else
				{
					graphics19.setColor(0xffffff);
					graphics19.fillRect(-1, -1, 178, 222);
					graphics19.setColor(0xff0000);
					graphics19.drawString("载入中...", 88, 100, 17);
					graphics19.setColor(65280);
					graphics19.drawRect(37, 139, 102, 10);
					graphics19.setColor(255, 168, 0);
					graphics19.fillRect(38, 140, 100, 8);
				}
				break;

            case 101: 
                graphics.setColor(0);
                graphics.fillRect(0, 0, 176, 220);
                graphics.setColor(0x808080);
                graphics.drawRect(0, 0, 175, 219);
                graphics.setColor(0xffffff);
                graphics.drawImage(lastImage, 88, 110, 3);
                graphics.drawString("退出游戏", 88, 110, 33);
                graphics.drawString("否", 3, 208, 36);
                graphics.drawString("是", 173, 208, 40);
                break;

            case 103: //确认回主菜单
                Font font = Font.getFont(0, 1, 0);
                graphics.setClip(0, 0, 176, 220);
                graphics.setColor(0);
                graphics.fillRect(0, 0, 176, 220);
                graphics.setColor(-1);
                graphics.drawString("确认回菜单", 88, 110, 17);
                // The yes and no labels are placed from the metrics of Font.getFont(0, 1, 0): 10
                // px above a font height from the bottom, the second right-aligned by its width.
                graphics.drawString("是", 2, 220 - font.getHeight() - 10, 0);
                graphics.drawString("否", 176 - font.stringWidth("否"), 220 - font.getHeight() - 10, 0);
                break;

			case 105: 
                drawMoreGamesPrompt(graphics1, 176, 220);
                break;
				
            case 106: //选择关卡
                Graphics graphics22 = graphics1;
                ShooterCanvas shootercanvas22 = shootercanvas;
                Font font1 = Font.getFont(0, 1, 0);
                graphics22.setClip(0, 0, 176, 220);
                graphics22.setColor(0);
                graphics22.fillRect(0, 0, 176, 220);
                graphics22.setColor(-1);
                // Rows 1 to 3 are drawn at y 110, 130 and 150, with the chosen one in red. Rows 2
                // and 3 show whether their marker holds their number.
                if(shootercanvas22.stageChoice == 1)
				{
					graphics22.setColor(0xff0000);
					graphics22.drawString("第一关(开启)", 88, 110, 17);
					graphics22.setColor(-1);

				} else
				{
					graphics22.drawString("第一关(开启)", 88, 110, 17);
				}

                if(shootercanvas22.stageChoice == 2)
				{
					graphics22.setColor(0xff0000);
					if(shootercanvas22.stage2Unlocked == 2)
						graphics22.drawString("第二关(开启)", 88, 130, 17);
					else
						graphics22.drawString("第二关(未开启)", 88, 130, 17);
				   graphics22.setColor(-1);
				} else
				{
					if(shootercanvas22.stage2Unlocked == 2)
						graphics22.drawString("第二关(开启)", 88, 130, 17);
					else
						graphics22.drawString("第二关(未开启)", 88, 130, 17);
				}
				if(shootercanvas22.stageChoice == 3)
				{
					graphics22.setColor(0xff0000);
					if(shootercanvas22.stage3Unlocked == 3)
						graphics22.drawString("第三关(开启)", 88, 150, 17);
					else
						graphics22.drawString("第三关(未开启)", 88, 150, 17);
				   graphics22.setColor(-1);
				} else
				{
					if(shootercanvas22.stage3Unlocked == 3)
						graphics22.drawString("第三关(开启)", 88, 150, 17);
					else
						graphics22.drawString("第三关(未开启)", 88, 150, 17);
				}
                	graphics22.setColor(0xff0000);
				graphics22.drawString("进入", 2, 220 - font1.getHeight(), 0);
				graphics22.drawString("返回", 176 - font1.stringWidth("返回"), 220 - font1.getHeight(), 0);
				break;

			// Menu rows sit at y 77, 102, 127 and 152, and the selected row is drawn in red.
			case 116: 
                graphics.setColor(0);
                graphics.setFont(smallFont);
                graphics.fillRect(0, 0, 176, 220);
                graphics.setColor(0xffffff);
                for(int i = 0; i < menuItems.length; i++)
                {
                    if(menuSelection == i)
                    {
                        graphics.setColor(0xff0000);
                        graphics.drawString(menuItems[i], 48, 72 + i * 25 + 5, 0);
                        graphics.setColor(0xffffff);
                    }
                    else
                    {
                        graphics.drawString(menuItems[i], 48, 72 + i * 25 + 5, 0);
                    }
					drawText("确定", 1, 209, 36, graphics);
                }
                break;
            case 118: 
                drawVisitPrompt(graphics1, 176, 220);
                break;
			case 1230: //游戏暂停界面
                graphics.setColor(0);
                graphics.fillRect(0, 0, 176, 220);
                graphics.setColor(0xffffff);
                graphics.drawString("游戏暂停", 88, 110, 33);
                graphics.drawString("按任意键返回", 88, 115, 17);
                break;
            // States with no case here show only the clearScreen fill.
            default: //其他意料之外的情况
                return;
        }
    }
    
    /**
     * The help background is blue while cheatFlashTimer is even and above 0. run lowers it only in
     * state 10, so a start of 20 gives 10 blue passes.
     */
    private void drawHelp(Graphics graphics)
    {
        if(cheatFlashTimer > 0 && cheatFlashTimer % 2 == 0) //切换作弊时闪烁
            graphics.setColor(0x0000ff);
        else
            graphics.setColor(0x074a74);
        graphics.fillRect(0, 0, 176, 220);
        for(int i = 0; i < helpItems.length; i++)
            drawText(helpItems[i], 5, 10 + i * lineHeight, 20, graphics);

        graphics.setColor(0xffffff);
        graphics.drawString("返回", 174, 218, 40);
    }
    
    private void drawAbout(Graphics graphics)
    {
        graphics.setColor(0x074a74);
        graphics.fillRect(0, 0, 176, 220);
        graphics.setColor(0xffffff);
        for(int i = 0; i < aboutItems.length; i++)
            drawText(aboutItems[i], 5, 10 + i * lineHeight, 20, graphics);

        graphics.setColor(0xffffff);
        graphics.drawString("返回", 174, 218, 40);
    }
    
    /**
     * The fill starts at -1 and is 178 by 222, so it covers the whole 176 by 220 screen.
     */
    private static void clearScreen(Graphics graphics)
    {
	        graphics.setColor(0x102040);
	        graphics.fillRect(-1, -1, 178, 222);
    }
    
	/**
	 * Small explosion. The sheet has two 30 × 28 frames that switch every 3 steps; the clip
	 * shows one frame at a time and is reset to the full screen afterwards.
	 */
	protected static void drawExplosion(Graphics g, int step, int x, int y)
    {
        g.setClip(x - 15, y - 14, 30, 28);
        if(step % 6 < 3)
            g.drawImage(explosionImage, x - 15, y - 14, 20);
        else 
            if(step % 6 < 6)
                g.drawImage(explosionImage, (x - 15) - 30, y - 14, 20);
        g.setClip(0, 0, 176, 220);
    }
	
	/**
	 * Boss explosion. The sheet has three 33 × 54 frames, each shown for 3 steps out of a 9-step
	 * cycle.
	 */
	protected static void drawBigExplosion(Graphics g, int step, int x, int y)
    {
        g.setClip(x - 16, y - 27, 33, 54);
        if(step % 9 < 3)
            g.drawImage(bossBombImage, x - 16, y - 27, 20);
        else 
			if(step % 9 < 6)
				g.drawImage(bossBombImage, (x - 16) - 33, y - 27, 20);
		else 
			if(step % 9 < 9)
				g.drawImage(bossBombImage, (x - 16) - 66, y - 27, 20);
        g.setClip(0, 0, 176, 220);
    }
	
	/**
	 * Does nothing while immunityTimer > 0, which is the immunity after a respawn, a bomb or a
	 * pickup. With the key sequence active no life is lost, but the ship still dies and drops to
	 * weapon level 1.
	 */
	private void onPlayerHit()
    {
        if(immunityTimer <= 0)
        {
            if(!cheatEnabled)
                lives--;
            playerAlive = false;
            weaponLevel = 1;
        }
    }
    
    /**
     * deadFrames serves as the explosion step, so the two 3-step cells of drawExplosion play once.
     */
    private void drawDeathEffect(Graphics graphics)
    {
        if(deadFrames < 6)
            drawExplosion(graphics, deadFrames, playerX, playerY);
    }
    
    /**
     * Places a main-gun shot at the ship centre in the first free of the 30 slots, converting to
     * tenths; if every slot is busy, the shot is not made. Every shot it makes is stored as type
     * 1, whatever the first argument.
     */
    private void firePlayerShot(int type, int dx, int dy)
    {
        if(!playerAlive)
            return;
        for(int i = 0; i < playerShotPool.length; i++)
            if(!playerShotActive[i])
            {
                playerShotActive[i] = true;
                playerShotType[i] = 1;
                playerShotX[i] = playerX * 10;
                playerShotY[i] = playerY * 10;
                playerShotDx[i] = dx;
                playerShotDy[i] = dy;
                return;
            }

    }
    
    /**
     * Like firePlayerShot, but with the caller's type and a start point in pixels, converted to
     * tenths. It does nothing while the ship is dead.
     */
    private void spawnPlayerShot(int type, int dx, int dy, int x, int y)
    {
        if(!playerAlive)
            return;
        for(int i = 0; i < playerShotPool.length; i++)
            if(!playerShotActive[i])
            {
                playerShotActive[i] = true;
                playerShotType[i] = type;
                playerShotX[i] = x * 10;
                playerShotY[i] = y * 10;
                playerShotDx[i] = dx;
                playerShotDy[i] = dy;
                return;
            }
    }
    
    /**
     * The tables are indexed by type and give hit-box size, score and hit points. A type 4 enemy,
     * for example, gets a 46 by 33 box, 300 points and 100 hp. If no slot is free, the enemy is
     * skipped. Age restarts at 0, so the fire schedules count from the spawn.
     */
    private void spawnEnemy(int type, int x, int y, int phase, boolean dropsItem)
    {
        int[] widths = {0, 20, 25, 20, 46, 29, 25, 20, 45, 25};
        int[] heights = {0, 21, 17, 16, 33, 35, 17, 24, 35, 17};
        int[] scores = {0, 100, 150, 100, 300, 300, 1000, 2000, 5000, 150};
        int[] hits = {0, 2, 2, 20, 100, 100, 24, 50, 120, 2};
        for(int i = 0; i < 20; i++)
        {
            // A slot is skipped while occupied or while its explosion, counted by enemyCooldown,
            // has not reached 6.
            if(enemyType[i] != 0 || enemyCooldown[i] < 6) continue;
            enemyActive[i] = true;
            enemyCooldown[i] = 99;
            enemyType[i] = type;
            enemyPhase[i] = phase;
            enemyWidth[i] = widths[type];
            enemyHeight[i] = heights[type];
            enemyScore[i] = scores[type];
            enemyHp[i] = hits[type];
            enemyX[i] = x;
            enemyY[i] = y;
            enemyDropsItem[i] = dropsItem;
            enemyAge[i] = 0;
            break;
        }
    }
    
    private void spawnEnemy(int type, int x, int y, int phase)
    {
        spawnEnemy(type, x, y, phase, false);
    }
	
	/**
	 * Advances the age of each active enemy and fires on its type's schedule. Bullet speeds are
	 * tenths per pass. Type 5 needs age >= 24 and age % 20 == 0, so it fires at 40, 60, 80 and
	 * onward, and (-20, 40) drifts 2 px left and 4 px down per pass.
	 */
	private void updateEnemyShots()
    {
        for(int i = 0; i < enemyActive.length; i++)
        {
            if(!enemyActive[i]) continue;
            enemyAge[i]++;
            switch(enemyType[i])
            {
				case 5: //敌机5
                    if(enemyAge[i] >= 24 && enemyAge[i] % 20 == 0)
                    {
                        fireBullet(5, (enemyX[i] - 5), enemyY[i], -20, 40);
                        fireBullet(5, enemyX[i], (enemyY[i] + 5), 0, 40);
                        fireBullet(5, (enemyX[i] + 5), enemyY[i], 20, 40);
                    }
                    break;

                // Type 4 volley: four type 6 bullets fanning outward and one type 5 bullet aimed
                // at the ship.
                case 4: //敌机4
                    if(enemyAge[i] >= 24 && enemyAge[i] % 20 == 0)
                    {
                        fireBullet(6, (enemyX[i] - 5), enemyY[i], -5, 40);
                        fireBullet(6, (enemyX[i] + 5), enemyY[i], 5, 40);
                        fireBullet(6, (enemyX[i] - 15), (enemyY[i] - 5), -15, 20);
                        fireBullet(6, (enemyX[i] + 15), (enemyY[i] - 5), 15, 20);
                        aimVector = aimAt(enemyX[i], enemyY[i], playerX, playerY, 4);
                        fireBullet(5, enemyX[i], enemyY[i], aimVector[0], aimVector[1]);
                    }
                    break; 

				// Type 3 fires one aimed shot on a pass when its y is exactly 165 or 110. It holds
				// fire if its x is within 58 to 116 on a frame that is a multiple of 20.
				case 3: //敌机3
				    if((enemyX[i] < 58 || enemyX[i] > 116 || frame % 20 != 0) && (enemyY[i] == 165 || enemyY[i] == 110))
                    {
                        aimVector = aimAt(enemyX[i], enemyY[i], playerX, playerY, 4);
                        fireBullet(5, enemyX[i], enemyY[i], aimVector[0], aimVector[1]);
                    }
                    break;

				case 2: //敌机2
                    // Type 2 fires once, at age 34. For a spawn at y -20 that is at y 82.
                    if(enemyAge[i] == 34)
                    {
                        aimVector = aimAt(enemyX[i], enemyY[i], playerX, playerY, 4);
                        fireBullet(5, enemyX[i], enemyY[i], aimVector[0], aimVector[1]);
                    }
                    break;

                case 7: //敌机7
                    if(enemyPhase[i] == 8 && enemyAge[i] % 20 == 0)
                    {
                        aimVector = aimAt(enemyX[i], enemyY[i], playerX, playerY, 4);
                        fireBullet(5, enemyX[i], enemyY[i], aimVector[0], aimVector[1]);
                    }
                    // The spread aims at points 15 px left, 9 px below and 15 px right of the
                    // ship. Phase 2 moves 1 px per pass, so y equals 110 for a single pass.
                    if(enemyPhase[i] == 2 && enemyY[i] == 110)
                    {
                        aimVector = aimAt(enemyX[i], enemyY[i], playerX - 15, playerY, 4);
                        fireBullet(5, enemyX[i], enemyY[i], aimVector[0], aimVector[1]);
                        aimVector = aimAt(enemyX[i], enemyY[i], playerX, playerY + 9, 4);
                        fireBullet(5, enemyX[i], enemyY[i], aimVector[0], aimVector[1]);
                        aimVector = aimAt(enemyX[i], enemyY[i], playerX + 15, playerY, 4);
                        fireBullet(5, enemyX[i], enemyY[i], aimVector[0], aimVector[1]);
                    }
                    break;

                // Type 6 fires the same three-point spread every 15 passes, starting at age 30.
                case 6: //敌机6
                    if(enemyAge[i] >= 24 && enemyAge[i] % 15 == 0)
                    {
                        aimVector = aimAt(enemyX[i], enemyY[i], playerX - 15, playerY, 4);
                        fireBullet(5, enemyX[i], enemyY[i], aimVector[0], aimVector[1]);
                        aimVector = aimAt(enemyX[i], enemyY[i], playerX, playerY + 9, 4);
                        fireBullet(5, enemyX[i], enemyY[i], aimVector[0], aimVector[1]);
                        aimVector = aimAt(enemyX[i], enemyY[i], playerX + 15, playerY, 4);
                        fireBullet(5, enemyX[i], enemyY[i], aimVector[0], aimVector[1]);
                    }
                    break;

                // Type 8 fires a pair from 10 px either side of its centre at ages 85, 90 and 95
                // and again at 125, 130 and 135. Each pair shares one aim vector taken from the
                // centre, aimed 5 px above, level with, then 5 px below a point 10 px left of the
                // ship.
                case 8: //敌机8
                    if(enemyAge[i] == 85 || enemyAge[i] == 125)
                    {
                        aimVector = aimAt(enemyX[i], enemyY[i], playerX - 10, playerY - 5, 4);
                        fireBullet(5, enemyX[i] - 10, enemyY[i], aimVector[0], aimVector[1]);
                        fireBullet(5, enemyX[i] + 10, enemyY[i], aimVector[0], aimVector[1]);
                    }
                    if(enemyAge[i] == 90 || enemyAge[i] == 130)
                    {
                        aimVector = aimAt(enemyX[i], enemyY[i], playerX - 10, playerY, 4);
                        fireBullet(5, enemyX[i] - 10, enemyY[i], aimVector[0], aimVector[1]);
                        fireBullet(5, enemyX[i] + 10, enemyY[i], aimVector[0], aimVector[1]);
                    }
                    if(enemyAge[i] == 95 || enemyAge[i] == 135)
                    {
                        aimVector = aimAt(enemyX[i], enemyY[i], playerX - 10, playerY + 5, 4);
                        fireBullet(5, enemyX[i] - 10, enemyY[i], aimVector[0], aimVector[1]);
                        fireBullet(5, enemyX[i] + 10, enemyY[i], aimVector[0], aimVector[1]);
                    }
                    break;
            }
        }
    }
    
    /**
     * Fires the type's death volley, drops an item if flagged, adds score and frees the slot with
     * its explosion started. Type 2 gives one aimed shot. Types 3 and 7 throw three shots angled
     * down toward the ship's side. Type 4 fires six aimed shots, and type 8 a ring of eight.
     */
    private void destroyEnemy(int index)
    {
        if(enemyType[index] == 2)
        {
            aimVector = aimAt(enemyX[index], enemyY[index], playerX, playerY, 4);
            fireBullet(5, enemyX[index], enemyY[index], aimVector[0], aimVector[1]);
        }
        if(enemyType[index] == 3 || enemyType[index] == 7)
            if(enemyX[index] <= playerX)
            {
                fireBullet(5, enemyX[index], enemyY[index], 30, 10);
                fireBullet(5, enemyX[index], enemyY[index], 20, 20);
                fireBullet(5, enemyX[index], enemyY[index], 10, 30);
            } else
            {
                fireBullet(5, enemyX[index], enemyY[index], -30, 10);
                fireBullet(5, enemyX[index], enemyY[index], -20, 20);
                fireBullet(5, enemyX[index], enemyY[index], -10, 30);
            }
        if(enemyType[index] == 4)
        {
            aimVector = aimAt(enemyX[index], enemyY[index], playerX - 15, playerY, 4);
            fireBullet(5, enemyX[index], enemyY[index], aimVector[0], aimVector[1]);
            aimVector = aimAt(enemyX[index], enemyY[index], playerX, playerY + 9, 4);
            fireBullet(5, enemyX[index], enemyY[index], aimVector[0], aimVector[1]);
            aimVector = aimAt(enemyX[index], enemyY[index], playerX + 15, playerY, 4);
            fireBullet(5, enemyX[index], enemyY[index], aimVector[0], aimVector[1]);
            aimVector = aimAt(enemyX[index], enemyY[index], playerX - 30, playerY, 4);
            fireBullet(5, enemyX[index], enemyY[index], aimVector[0], aimVector[1]);
            aimVector = aimAt(enemyX[index], enemyY[index], playerX, playerY + 18, 4);
            fireBullet(5, enemyX[index], enemyY[index], aimVector[0], aimVector[1]);
            aimVector = aimAt(enemyX[index], enemyY[index], playerX + 30, playerY, 4);
            fireBullet(5, enemyX[index], enemyY[index], aimVector[0], aimVector[1]);
        }
        if(enemyType[index] == 8)
        {
            fireBullet(5, enemyX[index], enemyY[index], -20, -20);
            fireBullet(5, enemyX[index], enemyY[index], 0, -30);
            fireBullet(5, enemyX[index], enemyY[index], 20, -20);
            fireBullet(5, enemyX[index], enemyY[index], -30, 0);
            fireBullet(5, enemyX[index], enemyY[index], 30, 0);
            fireBullet(5, enemyX[index], enemyY[index], -20, 20);
            fireBullet(5, enemyX[index], enemyY[index], 0, 30);
            fireBullet(5, enemyX[index], enemyY[index], 20, 20);
        }
        // The item takes the first free of the 10 effect slots, starting in state 8 with a timer
        // of 4; if all are busy, none is dropped.
        if(enemyDropsItem[index])
        {
            for(int i = 0; i < effectActive.length; i++)
            {
                if(effectActive[i])
                    continue;
                effectActive[i] = true;
                effectState[i] = 8;
                effectTimer[i] = 4;
                effectX[i] = enemyX[index];
                effectY[i] = enemyY[index];
                break;
            }
        }
        // bestScore keeps the highest score reached while this canvas exists.
        score += enemyScore[index];
        if(score > bestScore)
            bestScore = score;
        // Cooldown 0 starts the explosion that paint plays before spawnEnemy may reuse the slot.
        enemyActive[index] = false;
        enemyCooldown[index] = 0;
        enemyType[index] = 0;
    }
	
	/**
	 * Adds an enemy bullet at a pixel position, stored times 10, with a speed in tenths per pass,
	 * using the first free of the 100 slots. When the pool is full, the bullet is not made.
	 */
	protected final void fireBullet(int type, int x, int y, int dx, int dy)
    {
        for(int i = 0; i < 100; i++)
        {
            if(bulletActive[i])
                continue;
            bulletActive[i] = true;
            bulletType[i] = type;
            bulletX[i] = x * 10;
            bulletY[i] = y * 10;
            bulletDx[i] = dx;
            bulletDy[i] = dy;
            break;
        }
    }
	
	/**
	 * Items move on even frames only. Each state holds for four moves and then passes to the next,
	 * in the order 8, 7, 4, 1, 2, 3, 6, 9: up, up-left, left, down-left, down, down-right, right,
	 * up-right. Those steps sum to zero, so each 64-pass loop closes. The extra pixel on every 4th
	 * frame drifts the item 16 px down per loop until run drops it at y 230.
	 */
	private void updateEffects()
    {
        for(int i = 0; i < effectActive.length; i++)
        {
            if(!effectActive[i] || frame % 2 != 0 || effectTimer[i] < 0) continue;
            effectTimer[i]--;
            switch(effectState[i]) 
            {
				case 1:  
                    effectDx[i] = -2;
                    effectDy[i] = 2;
                    if(effectTimer[i] == 0)
                    {
                        effectState[i] = 2;
                        effectTimer[i] = 4;
                    }
                    break;
                    
                case 2:
                    effectDx[i] = 0;
                    effectDy[i] = 3;
                    if(effectTimer[i] == 0)
                    {
                        effectState[i] = 3;
                        effectTimer[i] = 4;
                    }
                    break;
                    
                case 3:  
                    effectDx[i] = 2;
                    effectDy[i] = 2;
                    if(effectTimer[i] == 0)
                    {
                        effectState[i] = 6;
                        effectTimer[i] = 4;
                    }
                    break;
                    
                case 4: 
                    effectDx[i] = -3;
                    effectDy[i] = 0;
                    if(effectTimer[i] == 0)
                    {
                        effectState[i] = 1;
                        effectTimer[i] = 4;
                    }
                    break;
                    
                case 6:  
                    effectDx[i] = 3;
                    effectDy[i] = 0;
                    if(effectTimer[i] == 0)
                    {
                        effectState[i] = 9;
                        effectTimer[i] = 4;
                    }
                    break;
                    
                case 7:  
                    effectDx[i] = -2;
                    effectDy[i] = -2;
                    if(effectTimer[i] == 0)
                    {
                        effectState[i] = 4;
                        effectTimer[i] = 4;
                    }
                    break;
                    
                case 8:  
                    effectDx[i] = 0;
                    effectDy[i] = -3;
                    if(effectTimer[i] == 0)
                    {
                        effectState[i] = 7;
                        effectTimer[i] = 4;
                    }
                    break;
                    
                case 9:  
                    effectDx[i] = 2;
                    effectDy[i] = -2;
                    if(effectTimer[i] == 0)
                    {
                        effectState[i] = 8;
                        effectTimer[i] = 4;
                    }
                    break;
            }
            effectX[i] += effectDx[i];
            effectY[i] += effectDy[i];
            if(frame % 4 == 0)
                effectY[i]++;
        }
    }
    
    //求从(fromX,fromY)指向(toX,toY)的速度向量，最后一个参数不使用
    public static int[] aimAt(int fromX, int fromY, int toX, int toY, int unused)
    {
        // Returns a speed in tenths per pass. The longer axis gets ±9 and the shorter a share
        // scaled by integer division, and both are then shifted left by 2. From (88, 60) to (100,
        // 160), |dy| 100 is longer, so dy = 9 and dx = 12 * 9 / 100 = 1, giving (4, 36). Equal
        // distances, including zero, give ±36 on both axes, and the dividing branches need a
        // strict inequality, so the divisor is never 0.
        int dx;
        int dy;
        if(Math.abs(fromX - toX) > Math.abs(fromY - toY))
        {
            if(toX < fromX)
                dx = -9;
            else
                dx = 9;
            if(toY < fromY)
                dy = -(Math.abs(fromY - toY) * 9 / Math.abs(fromX - toX));
            else
                dy = Math.abs(fromY - toY) * 9 / Math.abs(fromX - toX);
        } else
        if(Math.abs(fromX - toX) < Math.abs(fromY - toY))
        {
            if(toY < fromY)
                dy = -9;
            else
                dy = 9;
            if(toX < fromX)
                dx = -(Math.abs(fromX - toX) * 9 / Math.abs(fromY - toY));
            else
                dx = Math.abs(fromX - toX) * 9 / Math.abs(fromY - toY);
        } else
        {
            if(toY < fromY)
                dy = -9;
            else
                dy = 9;
            if(toX < fromX)
                dx = -9;
            else
                dx = 9;
        }
        return new int[] {
            dx << 2, dy << 2
        };
    }
    
    /**
     * Always sets white before drawing, which replaces any colour the caller set.
     */
    private static void drawText(String text, int x, int y, int anchor, Graphics g)
    {
        g.setColor(0xffffff);
        g.drawString(text, x, y, anchor);
    }

    /**
     * Draws the visit prompt, and because it runs inside paint it also handles that prompt's keys
     * from lastKey. Key -7 returns to the main menu. Key -6 passes serverUrl to platformRequest,
     * stops the run loop and shuts down the midlet. The previous font is restored before the key
     * handling.
     */
    private void drawVisitPrompt(Graphics graphics, int width, int height)
    {
        String[] lines = {
             "你确定要访问", "游戏频道", "并退出游戏"
        };
        Font font1 = graphics.getFont();
        graphics.setFont(smallFont);
        graphics.setColor(0);
        graphics.fillRect(0, 0, 176, 220);
        graphics.setColor(0x808080);
        graphics.drawRect(0, 0, 175, 219);
        graphics.setColor(0xffffff);
        graphics.drawImage(lastImage, 88, 110, 3);
        for(int k = 0; k < lines.length; k++)
            graphics.drawString(lines[k], 88, 30 + k * (smallFont.getHeight() + 4), 17);

        graphics.setColor(0xffffff);
        graphics.drawString("确定", 3, 208, 36);
        graphics.drawString("返回", 173, 208, 40);
        graphics.setFont(font1);
        switch(state)
        {
            case 118: 
                switch(lastKey)
                {
                case -7:
                    state = 2;
                    lastKey = 0x22b8;
                    return;

                case -6:
                    try
                    {
                        GameMidlet.app.platformRequest(serverUrl);
                        appRunning = false;
                        midlet.destroyApp(false);
                        midlet.notifyDestroyed();
                    }
                    catch(Exception exception1)
                    {
                        exception1.printStackTrace();
                    }
                    // The key is replaced even after a failed request, so the request is not
                    // retried on every repaint.
                    lastKey = 0x22b8;
                    return;

                default:
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Same layout as drawVisitPrompt with different text. Key -6 passes serverUrl to
     * platformRequest and then shuts down, while -7 shuts down without the request.
     */
    private void drawMoreGamesPrompt(Graphics graphics, int width, int height)
    {
        String[] lines = {
             "更多精彩游戏", "尽在游戏频道", "wap.games.example"
        };
        Font font1 = graphics.getFont();  
        graphics.setFont(smallFont);
        graphics.setColor(0);
        graphics.fillRect(0, 0, 176, 220);
        graphics.setColor(0x808080);
        graphics.drawRect(0, 0, 175, 219);
        graphics.setColor(0xffffff);
        graphics.drawImage(lastImage, 88, 110, 3);
        for(int k = 0; k < lines.length; k++)
            graphics.drawString(lines[k], 88, 73 + k * (smallFont.getHeight() + 4), 17);

        graphics.setColor(0xffffff);
        graphics.drawString("确定", 3, 208, 36);
        graphics.drawString("退出", 173, 208, 40);
        graphics.setFont(font1);
        switch(state)
        {
            case 105: 
                switch(lastKey)
                {
                case -6:
                    try
                    {
                        GameMidlet.app.platformRequest(serverUrl);
                        appRunning = false;
                        midlet.destroyApp(false);
                        midlet.notifyDestroyed();
                    }
                    catch(Exception exception1)
                    {
                        exception1.printStackTrace();
                    }
                    lastKey = 0x22b8;
                    return;

                case -7:
                    try
                    {
                        appRunning = false;
                        midlet.destroyApp(false);
                        midlet.notifyDestroyed();
                    }
                    catch(Exception exception1) { }
                    lastKey = 0x22b8;
                    return;

                default:
                    return;
                }
            default:
                return;
        }
    }
}
