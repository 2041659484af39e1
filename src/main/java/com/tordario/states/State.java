package com.tordario.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.tordario.CropDefense;

//For creating different game states such as loading screens and the menu etc.
public abstract class State
{
	public int stateID;
	protected SpriteBatch batch;
	public OrthographicCamera stateCamera;
	
	//-------------------------------------------------------------
	public State(int stateID)
	{
		this.stateID = stateID;
		
		this.batch = new SpriteBatch();
		this.batch.enableBlending();
		
		// The viewport is in game units. Centring the camera puts (0,0) at the bottom-left,
		// matching the coordinates states draw with.
		this.stateCamera = new OrthographicCamera(CropDefense.cameraScaleX, CropDefense.cameraScaleY);
		this.stateCamera.position.set(CropDefense.cameraScaleX / 2, CropDefense.cameraScaleY / 2, 0f);
		this.stateCamera.update();
	}
	
	//-------------------------------------------------------------
	public void update(float delta)
	{
		stateCamera.update();
		//Checking if the back button has been pressed (once per press, however long it is held)
		if(Gdx.input.isKeyJustPressed(Input.Keys.BACK))
		{
			CropDefense.stateManager.goBackState();
		}
	}
	
	//-------------------------------------------------------------
	public void render()
	{
		// Subclasses call this first, so the projection is set and the screen cleared before they
		// draw.
		batch.setProjectionMatrix(stateCamera.combined);
		Gdx.gl.glClearColor(0f, 0.7f, 1f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}
	
	//-------------------------------------------------------------
	public void dispose()
	{
		this.batch.dispose();
	}
	
	//-------------------------------------------------------------
	public void reset()
	{
		//	Does nothing by default, meant to be overridden
	}
	
}
