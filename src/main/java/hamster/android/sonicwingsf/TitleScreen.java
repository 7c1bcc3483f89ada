/*
 * Runs the title scene as a state machine: update() advances it once per tick, and draw() renders
 * whatever the current state shows. State 0 queues a background render job and moves to the wait
 * state 4, which switches to nextState only once the renderer's queue is empty. State 1 handles
 * the title buttons through updateTitle, state 5 shows a full-screen panel with a back zone, and
 * state 3 hands the stored result to the caller. Button actions wait 60 ticks before the scene
 * changes; loadSprites must run with a GL context before draw, and releaseSprites frees those
 * images.
 */
package hamster.android.sonicwingsf;

import android.content.Context;

import com.openfeint.api.ui.Dashboard;

import javax.microedition.khronos.opengles.GL10;

public final class TitleScreen {
  // [FIELDS]
    private int state = 0;  // Current scene state
    /**
     * State that the wait state 4 adopts once the renderer reports its queue empty.
     */
    private int nextState = 0;
    /**
     * Set each tick in states 1, 2 and 5 and returned by update() only in state 3; starting the
     * game leaves 6 here.
     */
    private int result = 0;  // Result to propagate to caller
    int titleWidth = 0;  // Width of title bitmap
    private int frameCount = 0;  // Global frame counter (0-9999)
    private int reserved1 = 0;  // Unused
    private int reserved2 = 0;  // Unused
    private int reserved3 = 0;  // Unused
    private int waitTimer = 0;  // Countdown timer for delayed actions
    private int layoutMode = 1;  // 0 when screen width is 241-480, else 1
    private int pendingAction = 0;  // Action code for deferred execution
    /**
     * Button fields hold 0 or 1 and index the two-image texture pairs in draw, picking which image
     * of each pair is shown.
     */
    private int btnSecondPressed = 0;  // Button highlight state
    private int btnThirdPressed = 0;
    private int btnFirstPressed = 0;
    /**
     * Previous-tick copies used to detect a release: a button fires when it was in its zone last
     * tick and no longer is.
     */
    private int prevBtnSecond = 0;  // Previous frame button state
    private int prevBtnThird = 0;
    private int prevBtnFirst = 0;
    ImageBank titleSprite = null;  // Title image
    ImageBank bgSprite = null;  // Background image
    ImageBank[] bgStrips = new ImageBank[2];  // Scrolling background strips
    Context context;
    private int scrollX;  // Background scroll accumulator
  // [CONSTRUCTOR]
	public TitleScreen(Context context) {
		this.context = context;
		this.state = 0;  // Initialize
		scrollX = 0;  // Init scroll
		waitTimer = 0;  // Clear timer
		btnFirstPressed = 0;  // Clear buttons
		btnThirdPressed = 0;
		btnSecondPressed = 0;
		prevBtnFirst = 0;
		prevBtnThird = 0;
		prevBtnSecond = 0;
		// Music is stopped and the current BGM cleared each time the title is built.
		GameState.sound.stopAll();
		GameState.sound.clearCurrentBgm();
		layoutMode = 1;  // Default layout
		int screenWidth = GameState.getCallback().getScreenWidth();  // Determine layout mode
		// Example: a 320-pixel-wide screen gives mode 0, while 240 or 720 keep mode 1.
		if (screenWidth > 240 && screenWidth <= 480) {
			layoutMode = 0;
		}
		pendingAction = 0;  // No pending action
	}

	/**
	 * Loads the title and background images.
	 */
	static void loadSprites(TitleScreen screen, GL10 gl) {
		screen.titleSprite = new ImageBank(gl, screen.context, R.drawable.title_int, "Title_inT");
		screen.titleWidth = screen.titleSprite.getWidth(0);
		screen.bgSprite = new ImageBank(gl, screen.context, R.drawable.bg_b_int, "BG_b_inT");
		// The strip drawables have consecutive resource ids
		for (int stripIndex = 0; stripIndex < 2; stripIndex++) {
			screen.bgStrips[stripIndex] = new ImageBank(gl, screen.context, R.drawable.bg_a_00_int + stripIndex, "BG_a_0" + stripIndex + "_inT");
		}
	}

	/**
	 * Returns -1 except on the tick the wait timer runs out with pendingAction 0, which returns 6;
	 * the early returns skip the frame counter update.
	 */
	private int updateTitle() {
		int actionResult = 6;
		int ret = -1;
		// Touches are ignored while the timer runs; a count of 60 expires on the 60th call.
		if (waitTimer > 0) {
			waitTimer--;  // Decrement timer
			if (waitTimer <= 0) {
				// Timer expired, execute pending action
				switch (pendingAction) {
				case 0x00:
					// Start game
					GameRenderer2 g = GameState.getCallback();
					// Queues the game-start render job and waits for the renderer before entering
					// state 3, where update() returns the 6 held in actionResult.
					g.submit(new SceneRenderDelegate(this));
					this.state = 0x04;  // Wait for renderer
					this.nextState = 0x03;
					break;
				case 0x01:
					// Falls through so the panel path also returns -1.
					state = 0x05;  // Show full-screen panel
					// fall through
				default:
					actionResult = -1;
					break;
				}
				pendingAction = 0x00;  // Clear pending action
				ret = actionResult;
			}
		} else {
			// Normal processing
			btnFirstPressed = 0;  // Clear all button states
			btnThirdPressed = 0;
			btnSecondPressed = 0;
			int touchX = TouchState.getTouchX();  // Get touch coordinates
			int touchY = TouchState.getTouchY();
			float scaleX = TextureDrawer.getScaleX();  // Get render scale
			float scaleY = TextureDrawer.getScaleY();
			// Check if touching OpenFeint area (top-right)
			if (touchX >= 196 * scaleX && touchX <= 240 * scaleX
			  && touchY >= 0 * scaleY && touchY <= 44 * scaleY
			  && TouchState.isTouchDown()) {
				// The zone matches the 44-pixel icon drawn at (196, 0); depending on u.a().j(),
				// the code either calls s() and blocks this thread for 3000 ms before
				// Dashboard.c() and ends the tick, or calls Dashboard.c() at once and goes on to
				// the button checks.
				if (!com.openfeint.internal.u.a().j()) {
					com.openfeint.internal.u.a().s();
					try {
						Thread.sleep(3000);  // Wait 3 seconds
					} catch (Exception e) {
						// Ignore
					}
					Dashboard.c();
					return -1;
				} else {
					Dashboard.c();
				}
			}
            // Check button zones
			if (touchX >= 49 * scaleX && touchX <= 191 * scaleX
			  && touchY >= 184 * scaleY && touchY <= 208 * scaleY) {
				// Zones are given in layout units multiplied by the render scale so they match raw
				// touch pixels; at scale 2 this zone spans x 98 to 382.
				btnFirstPressed = 1;  // High scores button
			}
			if (touchX >= 32 * scaleX && touchX <= 208 * scaleX
			  && touchY >= 232 * scaleY && touchY <= 256 * scaleY) {
				btnSecondPressed = 1;  // Start button
			}
			if (touchX >= 32 * scaleX && touchX <= 208 * scaleX
			  && touchY >= 280 * scaleY && touchY <= 316 * scaleY) {
				btnThirdPressed = 1;  // Third button (opens full-screen panel)
			}
			// Execute first button action on touch
			if (btnFirstPressed == 1 && TouchState.isTouchDown()) {
				// Unlike the other buttons, this one acts on press rather than release and submits
				// GameState.bestScore; when u.a().j() is false it first calls s() and sleeps 3000
				// ms.
				prevBtnFirst = 0;  // High scores screen
				btnFirstPressed = 0;
				if (com.openfeint.internal.u.a().j()) {
					((SonicWingsActivity) GameState.getActivity()).submitScore(GameState.bestScore);
					return -1;
				} else {
					com.openfeint.internal.u.a().s();
					try {
						Thread.sleep(3000);
					} catch (Exception e) {
						// Ignore
					}
					((SonicWingsActivity) GameState.getActivity()).submitScore(GameState.bestScore);
					return -1;
				}
			} else {
				prevBtnFirst = btnFirstPressed;
			}
            // Start game (second button released)
			if (btnSecondPressed == 0 && prevBtnSecond == 1
			  && touchX == 0 && touchY == 0) {
				// A release is read as the previous tick inside the zone and the touch now reading
				// (0, 0); the button stays highlighted during the 60-tick wait.
				prevBtnSecond = 0;
				btnSecondPressed = 1;
				GameState.playSound(6);  // Play selection sound
				pendingAction = 0;  // Set action to start game
				waitTimer = 60;  // Wait 60 frames
				return -1;
			} else {
				prevBtnSecond = btnSecondPressed;
			}
			// Third button released
			if (btnThirdPressed == 0 && prevBtnThird == 1
			  && touchX == 0 && touchY == 0) {
				prevBtnThird = 0;
				btnThirdPressed = 1;
				GameState.playSound(6);  // Play selection sound
				pendingAction = 1;  // Set action to show panel
				waitTimer = 60;  // Wait 60 frames
				return -1;
			} else {
				prevBtnThird = btnThirdPressed;
			}
		}
		// Counts only ticks that reach this point, wrapping from 9999 back to 0.
		frameCount++;  // Increment frame counter
		if (frameCount >= 10000) {
			frameCount = 0;  // Reset if too high
		}
		return ret;
	}

	private void drawTitleBackground(GL10 gl) {
		bgSprite.draw(gl, 0, 0, 0);  // Draw background at origin
		for (int stripIndex = 0; stripIndex < 2; stripIndex++) {  // Draw two tile strips
			for (int x = 0; x < 2; x++) {
				// The offset is scrollX + 240·x − 384·stripIndex, and a pass stops once it exceeds
				// 240; with scrollX 100, pass 0 draws at 100 and stops at 340, and pass 1 draws at
				// −284 and −44. The image is chosen by x, not by stripIndex.
				if (scrollX + x * 240 - stripIndex * 384 > 240) {
					break;
				}
				bgStrips[x].draw(gl, 0, scrollX + x * 240 - stripIndex * 384, 88);
			}
		}
		titleSprite.draw(gl, 0, 16, 0);  // Title frame 0 at (16, 0)
		titleSprite.draw(gl, 1, 69, 120);  // Title frame 1 at (69, 120)
	}

	public final int update() {
        int result = -1;
        GameRenderer2 renderer = GameState.getCallback();
        switch (this.state) {
            case 0:
                // On the first tick, queue the background render job, then wait in state 4 before
                // entering the title state 1.
                renderer.submit(new BackgroundRenderDelegate(this));
                this.nextState = 1;
                this.state = 4;
                break;
            case 1:
                this.result = this.updateTitle();
                break;
            case 2:
                // State 2 waits for a double tap, then queues the overlay job and ends in state 3
                // with result 6.
                if (TouchState.isDoubleTap()) {
                    GameState.getCallback().submit(new OverlayRenderDelegate(this));
                    this.nextState = 3;
                    this.state = 4;
                    GameState.playSound(6);
                    this.result = 6;
                } else {
                    this.result = -1;
                }
                break;
            case 3:
                result = this.result;
                break;
            case 4:
                // Moves on only when renderer.isEmpty() reports true, so the next state starts
                // after the queued job.
                if (renderer.isEmpty()) {
                    this.state = this.nextState;
                }
                break;
            case 5:
                if (TouchState.isTouchDown()) {
                    int tx = TouchState.getTouchX();
                    int ty = TouchState.getTouchY();
                    float sx = (float) TextureDrawer.getScaleX();
                    float sy = (float) TextureDrawer.getScaleY();
                    // The back zone covers layout x 160 to 240 and y 0 to 60, scaled to touch
                    // pixels; touching it plays sound 5, clears the third button and returns to
                    // the title.
                    if (tx >= 160.0f * sx && tx <= 240.0f * sx && ty >= 0.0f * sy && ty <= 60.0f * sy) {
                        GameState.playSound(5);
                        this.prevBtnThird = 0;
                        this.btnThirdPressed = 0;
                        this.state = 1;
                    }
                }
                this.result = -1;
                break;
            default:
                break;
        }
        // The scroll advances 4 per tick in every state and wraps past 384: 384 + 4 = 388 becomes
        // 4, so after the first tick it stays within 4 to 384.
        int increased = this.scrollX + 4;
        this.scrollX = increased;
        if (increased > 384) {
            this.scrollX = increased - 384;
        }
        return result;
    }

	public final void releaseSprites(GL10 gl) {
		if (titleSprite != null) {
			titleSprite.release(gl);
			titleSprite = null;
		}
		if (bgSprite != null) {
			bgSprite.release(gl);
			bgSprite = null;
		}
		// Each strip slot is checked and cleared on its own, so a call before loadSprites or a
		// second call skips the null slots.
		for (int stripIndex = 0, stripCount = bgStrips.length; stripIndex < stripCount; stripIndex++) {
			if (bgStrips[stripIndex] != null) {
				bgStrips[stripIndex].release(gl);
				bgStrips[stripIndex] = null;
			}
		}
	}

    public final void draw(GL10 gl) {
        switch (this.state) {
            case 1: {
                this.drawTitleBackground(gl);
                TextureDrawer.drawSpriteScaled(gl, GameState.texHiScore, 49, 200, 0, 13, 54, 13, 54, 13);
                
                // One digit each, from the millions digit down to the ones digit.
                int millions = GameState.bestScore / 1000000 % 10;
                // Each digit uses % 10, so scores of 10,000,000 or more show only their last seven
                // digits.
                int hundredThousands = GameState.bestScore / 100000 % 10;
                int tenThousands = GameState.bestScore / 10000 % 10;
                int thousands = GameState.bestScore / 1000 % 10;
                int hundreds = GameState.bestScore / 100 % 10;
                int tens = GameState.bestScore / 10 % 10;
                int ones = GameState.bestScore % 10;
                
                // Leading digits appear only once the score reaches their magnitude, 8 pixels
                // apart from x 103 to 151; 4520 draws 4, 5, 2 and 0 at x 127, 135, 143 and 151.
                // The ones digit is always drawn, so a score of 0 shows a single 0.
                if (GameState.bestScore >= 1000000) {
                    // Digit sprites start at index 8 of the font bank.
                    int digit = millions + 8;
                    GameState.fontBank.draw(gl, digit, 103, 198);
                }
                if (GameState.bestScore >= 100000) {
                    int digit = hundredThousands + 8;
                    GameState.fontBank.draw(gl, digit, 111, 198);
                }
                if (GameState.bestScore >= 10000) {
                    int digit = tenThousands + 8;
                    GameState.fontBank.draw(gl, digit, 119, 198);
                }
                if (GameState.bestScore >= 1000) {
                    int digit = thousands + 8;
                    GameState.fontBank.draw(gl, digit, 127, 198);
                }
                if (GameState.bestScore >= 100) {
                    int digit = hundreds + 8;
                    GameState.fontBank.draw(gl, digit, 135, 198);
                }
                if (GameState.bestScore >= 10) {
                    int digit = tens + 8;
                    GameState.fontBank.draw(gl, digit, 143, 198);
                }
                {
                    int digit = ones + 8;
                    GameState.fontBank.draw(gl, digit, 151, 198);
                }
                
                // Mode 0 draws the first button scaled at x 163, and mode 1 draws it unscaled at x
                // 175.
                switch (this.layoutMode) {
                    case 0:
                        TextureDrawer.drawSpriteScaled(gl, GameState.texPairB[this.btnFirstPressed], 163, 188, 0, 32, 32, 32, 16, 16);
                        break;
                    case 1:
                        TextureDrawer.drawSprite(gl, GameState.texPairB[this.btnFirstPressed], 175, 188, 0, 32, 32, 32);
                        break;
                }
                
                TextureDrawer.drawSprite(gl, GameState.texOpenFeintIcon, 196, 0, 0, 44, 44, 44);
                TextureDrawer.drawSprite(gl, GameState.texPairC[this.btnSecondPressed], 32, 232, 0, 24, 176, 24);
                TextureDrawer.drawSprite(gl, GameState.texPairA[this.btnThirdPressed], 32, 268, 0, 24, 176, 24);
                break;
            }
            case 2:
                this.drawTitleBackground(gl);
                break;
            case 5: {
                GameRenderer2 renderer = GameState.getCallback();
                int screenWidth = renderer.getScreenWidth();
                int screenHeight = renderer.getScreenHeight();
                // Offsets x by half the width beyond 480 and y by the height beyond 800; a 480x800
                // screen gives 0 and 0, and a 720x1280 one gives 120 and 480.
                int x = (screenWidth - 480) / 2;
                int y = screenHeight - 800;
                gl.glViewport(x, y, screenWidth, screenHeight);
                TextureDrawer.drawSpriteCentered(gl, GameState.texShot, 0, 0, 800, 480, 800, 480, 800);
                TextureDrawer.drawSpriteCentered(gl, GameState.texBackButton, 371, screenHeight - 52, 36, 100, 36, 100, 36);
                // Hands the viewport back to the renderer's setViewport so later drawing is not
                // offset.
                GameState.getCallback().setViewport(gl);
                break;
            }
        }
    }
}
