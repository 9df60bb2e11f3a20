/*
 * Shows a modal tip panel with one close button. Modes 0 and 1 play a timed sequence: a 0.5 s
 * pause, a six-frame animation whose icon gives way to a particle burst, then a 0.2 s pause. Mode
 * 2 draws a still panel of three world icons and is ready at once. update and draw share the
 * tipState gate: while it is 1, taps and the back key are ignored and the button is not drawn.
 * Closing only clears visible.
 */
package com.game.BMX_Boy.Menu;

import android.view.KeyEvent;

import com.adControler.FyAdControler;
import com.game.BMX_Boy.code.CCButton;
import com.game.BMX_Boy.code.CCStageRun;
import com.game.BMX_Boy.code.CCToolKit;
import com.game.BMX_Boy.root.CCMain;
import com.rabbit.gbd.Gbd;

public class CCMenuTip_Unlock {
	public boolean visible;
	final CCStageRun stage;
	final CCButton button;
	/**
	 * 1 while the mode 0/1 sequence runs, 0 once the panel accepts input.
	 */
	int tipState;
	/**
	 * Sequence step: 0 is the first pause, 1 the animation, 2 the last pause, and 3 or more means
	 * done.
	 */
	int step;
	int offsetY;
	int mode;
	int iconVisible;
	int frameVisible;
	int particlesActive;
	/**
	 * Frame position in animFrames, advancing 20 per second.
	 */
	float animTimer;
	float stepTimer;
	int startFlag;

	static final int[] titleSprites = 
	{
		504, 
		505
	};
	static final int[] subtitleSprites = 
	{
		643, 
		644
	};
	static final int[] animFrames = 
	{
		638, 
		639, 
		640, 

		669, 
		670, 
		671
	};
	static final int[] particleSprites = 
	{
		653, 
		654, 
		655, 
		656, 
		657, 
		658, 
		659, 
		660 
	};
	float[] particleX = new float[8];
	float[] particleY = new float[8];
	float[] particleVelX = new float[8];
	float[] particleVelY = new float[8];

	public CCMenuTip_Unlock(CCStageRun stage) {
		this.stage = stage;
		this.button = new CCButton();
		this.visible = false;
	}

	public void draw() {
		if (!this.visible) {

			return;
		}
		switch (this.mode) {
		case 0:
		case 1:
			drawTipPanel();
			// The button is not drawn until the sequence ends.
			if (this.tipState == 1) {
				return;
			}
			break;
		case 2:
			drawUnlockPanel();
			break;
		default:
			break;

		}

		this.button.draw();
		if (this.button.touchState == 1)
			Gbd.canvas.writeSprite(
					this.button.sprites[1],
					this.button.x,
					this.button.y,
					this.button.layer);
	}

	public void update(float dt) {
		if (!this.visible) {

			return;
		}
		switch (this.mode) {
		case 0:
		case 1:
			updateStep(dt);
			// Input is ignored until the sequence ends, so the tip cannot close early.
			if (this.tipState == 1) {
				return;
			}
			break;
		case 2:
			updateIdle(dt);
		}

		
		int clickX = -1;
		int clickY = -1;
		int clickType = -1;
		CCMain.keys.update();
		CCMain.touch.update();

		if (CCMain.touch.getDownPointer(0) != -1) {
			clickX = CCMain.touch.getDownX(0);
			clickY = CCMain.touch.getDownY(0);
			clickType = 0;
		} else if (CCMain.touch.getMovePointer(0) != -1) {
			clickX = CCMain.touch.getMoveX(0, 0);
			clickY = CCMain.touch.getMoveY(0, 0);
			clickType = 1;
		}
		// A release in the same frame overrides a down or move event.
		if (CCMain.touch.getUpPointer(0) != -1) {
			clickX = CCMain.touch.getUpX(0);
			clickY = CCMain.touch.getUpY(0);
			clickType = 2;
		}

		int result = -1;

		switch (clickType) {
		case 0:
		case 1:
			if (!this.button.hitTest(clickX, clickY, 0, 0)) {
				this.button.touchState = 0;
			}
			else
			{
				this.button.touchState = 1; }
			break;
		case 2:
			if (this.button.hitTest(clickX, clickY, 0, 0)) {
				this.button.touchState = 0;
				result = 1;
			}
			break;
		default:
			break;
		}

		if (CCMain.keys.isPressed()) {
			if (CCMain.keys.getKeyCode() == KeyEvent.KEYCODE_BACK)
				result = 1;
		}
		if (result >= 0) {
			Gbd.audio.playSound(2, 1);
			// Hiding the panel is the whole close action. No other state changes.
			this.visible = false;
		}
	}

	public void show(int mode) {
		this.visible = true;
		this.mode = mode;

		if (FyAdControler.isBannerReceived()) {
			this.offsetY = 0;
		} else {
			this.offsetY = 40;
		}
		this.offsetY = 40;
		switch (this.mode) {
		case 0:
		case 1:
			// Modes 0 and 1 restart the sequence. Mode 2 opens input at once.
			resetState();
			break;
		case 2:
			stop();
			break;
		default:
			break;
		}

		this.button.layer = 5;
		this.button.setSprites(647, 634, 647, 0);
		// The button is placed 198 px below the panel top.
		this.button.setBounds(204, this.offsetY + 4 + 198, 128, 40, 0, 0);
		this.button.touchState = 0;
	}

	void resetState() {
		this.tipState = 1;
		this.animTimer = 0.0F;
		this.startFlag = 1;
		this.step = 0;
		this.iconVisible = 1;
		this.stepTimer = 0.0F;
		this.frameVisible = 0;
		this.particlesActive = 0;
	}

	void updateStep(float dt) {
		// Particles keep moving every frame in modes 0 and 1, even after the sequence ends.
		updateParticles(dt);
		if (this.tipState == 0)
			return;
		switch (this.step) {
		case 0:
			this.stepTimer += dt;
			if (this.stepTimer > 0.5F) {
				this.stepTimer = 0.0F;
				this.step += 1;
				Gbd.audio.playSound(0, 14);
			}
			break;
		case 1:
			this.frameVisible = 1;
			// At 20 frames per second, animTimer passes 2 after 0.1 s, which hides the icon and
			// starts the particles once. It reaches 6 after 0.3 s, and is reset before draw can
			// index past the sixth frame.
			this.animTimer += 20.0F * dt;

			if (this.animTimer > 2.0F) {
				this.iconVisible = 0;
				if (this.particlesActive != 1) {
					startParticles();
				}
			}
			if (this.animTimer >= 6.0F) {
				this.animTimer = 0.0F;
				this.frameVisible = 0;
				this.stepTimer = 0.0F;
				this.step += 1;
			}
			break;
		case 2:
			this.stepTimer += dt;

			if (this.stepTimer > 0.2F) {
				this.step += 1;
				this.tipState = 0;
				this.stepTimer = 0.0F;
				return;
			}
			break;
		default:
			this.tipState = 0;
		}
	}

	void drawTipPanel() {
		Gbd.canvas.writeSprite(603, 120, this.offsetY + 4, 4);
		Gbd.canvas.writeSprite(641, 270, this.offsetY + 4 + 24, 5);
		// Title sprite chosen by mode 0 or 1 and drawn at half size.
		Gbd.canvas.writeSprite(titleSprites[this.mode], 127, this.offsetY + 4 + 58,
				5, 1.0F, 1.0F, 1.0F, 1.0F, 0.5F, 0.5F, 0.0F, false, false);
		if (this.iconVisible == 1) {
			Gbd.canvas.writeSprite(648, 156, this.offsetY + 4 + 75, 5);
		}
		drawParticles();
		if (this.frameVisible == 1) {
			Gbd.canvas.writeSprite(animFrames[(int) this.animTimer], 178, this.offsetY + 4 + 75 + 33, 5);
		}
		Gbd.canvas.writeSprite(642, 240, this.offsetY + 4 + 75, 5);
		Gbd.canvas.writeSprite(subtitleSprites[this.mode], 284, this.offsetY + 4 + 120, 5);
	}

	void updateIdle(float dt) {
		this.tipState = 0;
	}

	void stop() {
		this.tipState = 0;
	}

	final void updateParticles(float dt) {
		if (this.particlesActive == 1) {
			// Gravity of 1000 px/s² pulls each particle's upward start speed back down.
			float g = 1000.0F * dt;
			for (int i = 0; i < 8; i++) {
				this.particleX[i] += this.particleVelX[i] * dt;
				this.particleY[i] += this.particleVelY[i] * dt;
				this.particleVelY[i] += g;
			}
		}
	}

	void drawUnlockPanel() {
		Gbd.canvas.writeSprite(603, 120, this.offsetY + 4, 4);

		Gbd.canvas.writeSprite(645, 270, this.offsetY + 4 + 24, 5);
		// Three world sprites, 80 px apart from x 160, drawn at 0.38 scale.
		for (int i = 0; i < 3; i++) {
			Gbd.canvas.writeSprite(CCMenuSelectWorld.worldSprites[i],
					160 + i * 80, this.offsetY + 4 + 54,
					5, 1.0F, 1.0F, 1.0F, 1.0F, 0.38F, 0.38F, 0.0F, false, false);
		}

		Gbd.canvas.writeSprite(646, 135, this.offsetY + 4 + 140, 5);
	}

	void startParticles() {
		this.particlesActive = 1;
		for (int i = 0; i < 8; i++) {
			this.particleX[i] = 178.0F;
			// Every particle starts at the animation frame's position.
			this.particleY[i] = (this.offsetY + 4 + 75 + 33);
			this.particleVelX[i] = (CCToolKit.Random(220) + 30);
			// A negative vertical speed makes the particles rise first.
			this.particleVelY[i] = (-(CCToolKit.Random(100) + 40));
			// odd particles fly to the left
			if ((i & 0x1) == 1) this.particleVelX[i] = (-this.particleVelX[i]);
		}
	}

	final void drawParticles() {
		if (this.particlesActive == 1)
			for (int i = 0; i < 8; i++) {
				Gbd.canvas.writeSprite(
						particleSprites[i],
						this.particleX[i],
						this.particleY[i],
						5);
			}
	}
}
