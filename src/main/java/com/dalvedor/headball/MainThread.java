/*
 * Render loop: while the volatile active flag is set, it locks the surface canvas, has the panel
 * draw into it, posts the frame and wakes any threads waiting on this thread object. An exception
 * in the inner loop is swallowed, the finally block posts any canvas still locked, and the outer
 * loop resumes drawing if still active.
 */
package com.dalvedor.headball;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class MainThread extends Thread {

	private SurfaceHolder surfaceHolder;
	private MainGamePanel gamePanel;
	/**
	 * Volatile, so a change made on the UI thread is seen by the loop in run.
	 */
	private volatile boolean threadactive;

	public void setThredActive(boolean state){
		// Each call, whether it activates or deactivates, also raises this thread to maximum
		// priority.
		setPriority(MAX_PRIORITY);
		threadactive = state;
	}

	public boolean isThreadActive(){
		return threadactive;
	}

	public MainThread(SurfaceHolder surfaceHolder, MainGamePanel gamePanel) {
		super();
		this.surfaceHolder = surfaceHolder;
		this.gamePanel = gamePanel;
	}

	@Override
	public void run() {
		Canvas canvas;

		while (threadactive) {
			canvas = null;
			try {
				while (threadactive) {
					canvas = this.surfaceHolder.lockCanvas();
					gamePanel.render(canvas);
					surfaceHolder.unlockCanvasAndPost(canvas);
					// Cleared after posting so the finally block does not post the same canvas a
					// second time.
					canvas = null;
					synchronized (this) {
						notifyAll();
					}
				}
			}catch(Exception e){
			}finally {
				if (canvas!=null) {
					try {
						surfaceHolder.unlockCanvasAndPost(canvas);
						synchronized (this) {
							notifyAll();
						}
					}catch (Exception e){
					}
				}
			}
		}
	}
}
