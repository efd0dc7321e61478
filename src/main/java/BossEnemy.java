import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The boss at the end of each stage. ShooterCanvas makes one at the stage start, hands it its
 * image once the formation table runs out, and from then on calls update and the pattern of the
 * current phase window every frame, and draws it in paint. x and y are the centre in pixels.
 */
public class BossEnemy
{
    Image image;
    int x = 88;
    int y = -60;
    boolean hittable;
    boolean animating;
    int phase;
    int phaseLength;
    int life = 1200;
    boolean hitByPlayer;
    int hitCooldown;
    int hitFrames;
    private ShooterCanvas canvas;
    private int dx = 1;

    BossEnemy(ShooterCanvas canvas)
    {
        this.canvas = canvas;
        // The last pattern window of maps 1 to 4 ends at 120, 180, 200 and 360 (see updateBoss).
        phaseLength = new int[] {0, 120, 180, 200, 360}[canvas.stage > 3 ? canvas.stage - 3 : canvas.stage];
    }

    /**
     * Comes down from above the screen to y 50, then sways between x 68 and 108. A hit from the
     * player starts a short blink.
     */
    void update()
    {
        if(hitByPlayer)
        {
            hitByPlayer = false;
            hitCooldown = 4;
        }
        if(life < 0)
            return;
        if(y < 50)
            y += 2;
        else
        {
            hittable = animating = true;
            x += dx;
            if(x <= 68 || x >= 108)
                dx = -dx;
        }
    }

    /**
     * Fires pattern n for this frame. Positions are pixels and speeds tenths of a pixel per frame;
     * each pattern fires on some phases only, so a window does not empty the 100-slot pool.
     */
    void firePattern(int n)
    {
        if(!animating)
            return;
        int[] aim = ShooterCanvas.aimAt(x, y, canvas.playerX, canvas.playerY, 4);
        switch(n)
        {
            case 0: //自机狙
                if(phase % 4 == 0)
                    canvas.fireBullet(1, x, y + 20, aim[0], aim[1]);
                break;
            case 1: //五方向扇形
                if(phase % 5 == 0)
                    for(int i = -2; i <= 2; i++)
                        canvas.fireBullet(5, x, y + 20, i * 15, 30);
                break;
            case 2: //分裂弹
                if(phase % 10 == 0)
                {
                    canvas.fireBullet(3, x - 20, y + 20, 0, 30);
                    canvas.fireBullet(3, x + 20, y + 20, 0, 30);
                }
                break;
            case 3: //两翼直射
                if(phase % 6 == 0)
                {
                    canvas.fireBullet(6, x - 60, y + 10, 0, 40);
                    canvas.fireBullet(6, x + 60, y + 10, 0, 40);
                }
                break;
            case 4: //两翼狙击
                for(int i = -30; i <= 30; i += 60)
                {
                    aim = ShooterCanvas.aimAt(x + i, y, canvas.playerX, canvas.playerY, 4);
                    canvas.fireBullet(5, x + i, y, aim[0], aim[1]);
                }
                break;
            case 5: //扫射
                if(phase % 6 == 0)
                    canvas.fireBullet(1, x, y + 20, phase - 150, 30);
                break;
            case 6: //八方向环形
                if(phase % 8 == 0)
                {
                    // Eight directions 45 degrees apart; dy is dx a quarter turn later.
                    int[] ring = {30, 21, 0, -21, -30, -21, 0, 21};
                    for(int i = 0; i < 8; i++)
                        canvas.fireBullet(5, x, y, ring[i], ring[(i + 6) % 8]);
                }
                break;
            case 7: //狙击分裂弹
                if(phase % 15 == 0)
                    canvas.fireBullet(3, x, y + 30, aim[0], aim[1]);
                break;
            case 8: //弹雨
                if(phase % 3 == 0)
                    canvas.fireBullet(6, phase * 37 % 176, y + 40, 0, 30);
                break;
            case 9: //三连狙
                if(phase % 5 == 0)
                    for(int i = -1; i <= 1; i++)
                        canvas.fireBullet(1, x, y + 20, aim[0] + i * 10, aim[1]);
                break;
            case 10: //弹幕墙
                if(phase % 10 == 0)
                    for(int i = -3; i <= 3; i++)
                        canvas.fireBullet(5, x + i * 20, y + 20, 0, 25);
                break;
            case 11: //三路分裂弹
                if(phase % 12 == 0)
                    for(int i = -1; i <= 1; i++)
                        canvas.fireBullet(3, x + i * 40, y + 20, 0, 20);
                break;
        }
    }

    /**
     * Shots and bombs hurt the boss only while it is in place.
     */
    void damage(int amount)
    {
        if(hittable)
            life -= amount;
    }

    /**
     * Called every frame while life is below 0; only the first call acts. It ends the fight
     * and starts the canvas's clear sequence: the 40-frame explosion, "击 破!", then the result
     * screen once exitTimer runs out.
     */
    void die()
    {
        if(!hittable)
            return;
        hittable = animating = false;
        canvas.bossHit = true;
        canvas.hitTimer = 40;
        canvas.stageCleared = true;
        canvas.exitTimer = 80;
    }

    /**
     * Blinks while hitCooldown is odd.
     */
    void draw(Graphics graphics)
    {
        if(hitCooldown % 2 == 0)
            graphics.drawImage(image, x, y, 3);
    }

    void drawDeath(Graphics graphics)
    {
        ShooterCanvas.drawBigExplosion(graphics, hitFrames, x - 20, y - 10);
        ShooterCanvas.drawBigExplosion(graphics, hitFrames + 3, x + 20, y);
        ShooterCanvas.drawBigExplosion(graphics, hitFrames + 6, x, y + 15);
    }
}
