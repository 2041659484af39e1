/*
 * Runs the options screen, where the player can delete the local save file and mute music or
 * sounds, and keeps the mute choices in a local JSON settings file. The constructor lays out the
 * buttons and measures the warning and title text once. It greys out deletion when no save exists,
 * then applies stored settings through loadSettings. Each frame, update either handles the three
 * main buttons or, while the delete warning is up, only the confirm and cancel buttons; render
 * switches on the same flag. Confirming removes the save and puts a fresh GameState into the state
 * manager under the GAME id.
 */
package com.tordario.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.tordario.CropDefense;
import com.tordario.TextureList;
import com.tordario.audio.AudioManager;
import com.tordario.audio.MusicList;
import com.tordario.audio.SoundsList;
import com.tordario.gui.UI_Button;

import java.util.ArrayList;

public class OptionsState extends State
{
	/*	this is a state where the player can choose to delete
		their game data as well as enable or disable sound.		*/
	
	private String titleString = "OPTIONS";
	private ShapeRenderer shapeRenderer = new ShapeRenderer();
	private UI_Button deleteButton, muteMusicButton, muteSoundsButton;
	private UI_Button confirmDeletionButton, cancelDeletionButton;
	private ArrayList<String> deleteWarningText;
	private ArrayList<Float> deleteWarningTextWidths;
	private float deleteWarningTextMaxHeight, titleWidth, titleHeight;
	/**
	 * Mirrors whether myfile.json exists; update checks it again every frame, so a save written
	 * after this screen was built enables the delete button.
	 */
	private boolean buttonValid;
	private Color dimcolor;
	/**
	 * Switches both update and render between the main options and the deletion confirmation bar.
	 */
	private boolean showingDeleteWarning;
	
	public OptionsState(int stateID)
	{
		super(stateID);
		deleteButton = new UI_Button(CropDefense.cameraScaleX / 2 - 200, 650, 400, 80, null, "DELETE  SAVE", CropDefense.menuButtonFont);
		muteMusicButton = new UI_Button(CropDefense.cameraScaleX / 2 - 200, 550, 400, 80, null, "MUTE MUSIC", CropDefense.menuButtonFont);
		muteSoundsButton = new UI_Button(CropDefense.cameraScaleX / 2 - 200, 450, 400, 80, null, "MUTE SOUNDS", CropDefense.menuButtonFont);
		
		// Confirm and cancel each take half the camera width side by side; for a width W, confirm
		// spans 0 to W/2 and cancel spans W/2 to W.
		confirmDeletionButton = new UI_Button(0, 355, CropDefense.cameraScaleX / 2, 80, null, "CONFIRM", CropDefense.shopEntryFont);
		cancelDeletionButton = new UI_Button(CropDefense.cameraScaleX / 2, 355, CropDefense.cameraScaleX / 2, 80, null, "CANCEL", CropDefense.shopEntryFont);
		confirmDeletionButton.setButtonColour(Color.WHITE);
		cancelDeletionButton.setButtonColour(Color.WHITE);
		
		GlyphLayout glyphLayout = new GlyphLayout();
		deleteWarningText = new ArrayList<String>(){{
			add("You will lose all coins and gems!");
			add("Are you sure you want to continue?");
		}};
		deleteWarningTextWidths = new ArrayList<Float>();
		float textWidth = 0f;
		for(int i = 0; i < deleteWarningText.size(); i++)
		{
			glyphLayout.setText(CropDefense.shopEntryFont, deleteWarningText.get(i));
			deleteWarningTextWidths.add(glyphLayout.width);
			if(glyphLayout.width > textWidth){ textWidth = glyphLayout.width; }
		}
		// After the loop glyphLayout holds the last line's height, so this gives an approximate
		// block height used to lift the first warning line above the screen centre.
		deleteWarningTextMaxHeight = glyphLayout.height * deleteWarningText.size();
		
		glyphLayout.setText(CropDefense.titleFont, titleString);
		this.titleWidth = glyphLayout.width;
		this.titleHeight = glyphLayout.height;
		
		//	need to check if the button is valid i.e. if the save file exists
		FileHandle fileHandle = Gdx.files.local("myfile.json");
		buttonValid = fileHandle.exists();
		if(!buttonValid){ deleteButton.setButtonColour(Color.DARK_GRAY); }
		
		loadSettings();
		
		dimcolor = new Color(0f, 0f, 0f, 0.2f);
		showingDeleteWarning = false;
	}
	
	@Override
	public void update(float delta)
	{
		super.update(delta);
		//	we will go through and update all the buttons
		if(!showingDeleteWarning)
		{
			//	just update the normal options
			FileHandle fileHandle = Gdx.files.local("myfile.json");
			buttonValid = fileHandle.exists();
			// There is no else branch here, so the grey look comes only from the constructor and
			// from confirming a deletion.
			if(buttonValid){ deleteButton.setButtonColour(Color.WHITE); }
			deleteButton.update(delta);
			// Clicks are ignored while no save exists, so the warning only appears when there is a
			// file to delete.
			if(deleteButton.isClicked() && buttonValid)
			{
				//	check if they are sure they want to delete the file
				showingDeleteWarning = true;
				AudioManager.playSound(SoundsList.WARNING);
			}
			
			muteMusicButton.update(delta);
			if(muteMusicButton.isClicked())
			{
				System.out.println("PRESSED MUSIC");
				AudioManager.toggleMusic();
				if(!AudioManager.isMusicMuted())
				{
					// On unmute, STEM_1 starts only when none of the three stems is already
					// playing, so toggling does not start a second track over one that is running.
					if(!AudioManager.isPlaying(MusicList.STEM_1) && !AudioManager.isPlaying(MusicList.STEM_2) && !AudioManager.isPlaying(MusicList.STEM_3))
					{
						//	no music playing, so try and start it
						AudioManager.playMusic(MusicList.STEM_1, false);
					}
				}
				muteMusicButton.setButtonColour(AudioManager.isMusicMuted() ? Color.DARK_GRAY : Color.WHITE);
				muteMusicButton.setText(AudioManager.isMusicMuted() ? "UNMUTE MUSIC" : "MUTE MUSIC");
				// Writes the current mute states after every toggle so they persist to the next
				// launch.
				saveSettings();
			}
			
			muteSoundsButton.update(delta);
			if(muteSoundsButton.isClicked())
			{
				AudioManager.toggleSounds();
				muteSoundsButton.setButtonColour(AudioManager.areSoundsMuted() ? Color.DARK_GRAY : Color.WHITE);
				muteSoundsButton.setText(AudioManager.areSoundsMuted() ? "UNMUTE SOUNDS" : "MUTE SOUNDS");
				System.out.println("PRESSED SOUNDS");
				saveSettings();
			}
		}
		else
		{
			// Only these two buttons are updated while the warning shows, so clicks cannot reach
			// the main buttons behind the overlay.
			confirmDeletionButton.update(delta);
			if(confirmDeletionButton.isClicked())
			{
				//	Deleting all the save data now that they have agreed and are sure.
				deleteButton.setButtonColour(Color.DARK_GRAY);
				FileHandle fileHandle = Gdx.files.local("myfile.json");
				fileHandle.delete();
				buttonValid = false;
				showingDeleteWarning = false;
				//	Then replace the Game state with a fresh one
				CropDefense.stateManager.setState(CropDefense.GAME, new GameState(CropDefense.GAME));
			}
			cancelDeletionButton.update(delta);
			if(cancelDeletionButton.isClicked())
			{
				//	just make it so that we aren't showing the delete warning anymore
				showingDeleteWarning = false;
			}
		}
	}
	
	@Override
	public void render()
	{
		super.render();
		
		//	we want to render the title at the top of the screen
		this.batch.begin();
		this.batch.draw(TextureList.CLOUD_1.getTexture(), CropDefense.cameraScaleX / 2 - 275, CropDefense.cameraScaleY - 300, 550, 275);
		CropDefense.titleFont.draw(this.batch, titleString, CropDefense.cameraScaleX / 2 - (titleWidth / 2f), CropDefense.cameraScaleY - 155);
		this.batch.end();
		
		//	render out all the buttons now
		shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		if(!showingDeleteWarning)
		{
			deleteButton.render(batch, shapeRenderer);
			muteMusicButton.render(batch, shapeRenderer);
			muteSoundsButton.render(batch, shapeRenderer);
		}
		else
		{
			// Blending is on only for the dim overlay so its 0.2 alpha darkens the scene instead
			// of painting it black.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			shapeRenderer.setColor(dimcolor);
			shapeRenderer.rect(0, 0, CropDefense.cameraScaleX, CropDefense.cameraScaleY);
			shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
			
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			shapeRenderer.setColor(Color.WHITE);
			// The grey band below spans centre minus 100 to centre plus 100, so this 20-high white
			// strip sits directly on its top edge.
			shapeRenderer.rect(0, CropDefense.cameraScaleY / 2 + 100, CropDefense.cameraScaleX, 20);
			shapeRenderer.setColor(Color.DARK_GRAY);
			shapeRenderer.rect(0, CropDefense.cameraScaleY / 2 - 100, CropDefense.cameraScaleX, 200);
			shapeRenderer.end();
			
			confirmDeletionButton.render(batch, shapeRenderer);
			cancelDeletionButton.render(batch, shapeRenderer);
			
			batch.begin();
			
			for(int i = 0; i < deleteWarningText.size(); i++)
			{
				CropDefense.shopEntryFont.draw(batch, deleteWarningText.get(i), CropDefense.cameraScaleX / 2 - (deleteWarningTextWidths.get(i) / 2f), CropDefense.cameraScaleY / 2 + deleteWarningTextMaxHeight - (i * 50));
			}
			
			batch.end();
		}
	}
	
	public void saveSettings()
	{
		//	save the mute settings into a file so that they persist
		System.out.println("SAVING SETTINGS");
		FileHandle fileHandle = Gdx.files.local("settingsFile.json");
		
		// Stores enabled flags, the inverse of the mute state; with both channels unmuted the
		// output is {"savedSettings": {"music": true, "sounds":true}}.
		String jsonString = "{\"savedSettings\": {";
		jsonString += "\"music\": " + !AudioManager.isMusicMuted();
		jsonString += ", ";
		jsonString += "\"sounds\":" + !AudioManager.areSoundsMuted();
		jsonString += "}";
		jsonString += "}";
		System.out.println(jsonString);
		
		// The false argument overwrites the file instead of appending, so it always holds one
		// settings object.
		fileHandle.writeString(jsonString, false);
	}
	
	/**
	 * Each stored false applies one toggle, so the resulting audio state matches the file only
	 * when this runs with both channels unmuted; a missing key leaves that channel and its button
	 * unchanged.
	 */
	public void loadSettings()
	{
		System.out.println("LOADING SETTINGS");
		
		if(Gdx.files.local("settingsFile.json").exists())
		{
			JsonReader jsonReader = new JsonReader();
			String jsonString = Gdx.files.local("settingsFile.json").readString();
			JsonValue jsonFile = jsonReader.parse(jsonString);
			JsonValue settingsValue = jsonFile.get("savedSettings");
			
			if(settingsValue.has("music"))
			{
				if(!settingsValue.getBoolean("music"))
				{
					muteMusicButton.setButtonColour(Color.DARK_GRAY);
					muteMusicButton.setText("UNMUTE MUSIC");
					AudioManager.toggleMusic();
				}
			}
			if(settingsValue.has("sounds"))
			{
				if(!settingsValue.getBoolean("sounds"))
				{
					muteSoundsButton.setButtonColour(Color.DARK_GRAY);
					muteSoundsButton.setText("UNMUTE SOUNDS");
					AudioManager.toggleSounds();
				}
			}
		}
	}
	
}
