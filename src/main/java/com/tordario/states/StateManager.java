package com.tordario.states;

import com.tordario.CropDefense;

import java.util.ArrayList;
import java.util.Iterator;

/*	This class will store all different states and will be able to 
	update and switch states easily.
	*/
public class StateManager
{
	private State currentState;
	private ArrayList<State> loadedStates;
	private ArrayList<Integer> stateHistory;
	/**
	 * Set on every switch and cleared when checkForStateChange reads it.
	 */
	private boolean stateChange;
	
	//-------------------------------------------------------------
	public StateManager()
	{
		loadedStates = new ArrayList<State>();
		stateHistory = new ArrayList<Integer>();
		stateChange = false;
	}
	
	//-------------------------------------------------------------
	public void enterState(int stateID)
	{
		// The ID of the state being left is pushed onto the history, unless the target is the
		// loading state. Here currentState must already be set. An ID that was never added throws
		// an Error.
		boolean stateFound = false;
		Iterator<State> iterator = loadedStates.iterator();
		while(iterator.hasNext())
		{
			State state = iterator.next();
			if(stateID == state.stateID)
			{
				stateFound = true;
				if(stateID != CropDefense.LOADING)
				{
					//only add the state to the history if it isn't a loading state
					stateHistory.add(currentState.stateID);
				}
				currentState = state;
				
				stateChange = true;
				break;
			}
		}
		if(!stateFound){ throw new Error("Couldn't find the state!"); }
	}
	
	//-------------------------------------------------------------
	public void goBackState()
	{
		/*	If there isn't any states stored in the history, 
			then we will just reject loading a previous state.		*/
		if(stateHistory.size() > 0)
		{
			boolean stateFound = false;
			for(State state: loadedStates)
			{
				if(stateHistory.get(stateHistory.size() - 1) == state.stateID)
				{
					stateFound = true;
					//Remove the state from the history and load the new state
					stateHistory.remove(stateHistory.size() - 1);
					currentState = state;
					
					stateChange = true;
					break;
				}
			}
			
			if(!stateFound){ throw new Error("Couldn't find the state!"); }
		}
		
	}
	
	//-------------------------------------------------------------
	public void addState(State state, boolean enterState)
	{
		//First check whether the new state we are adding already exists
		if(!checkForState(state.stateID))
		{
			loadedStates.add(state);
			if(enterState)
			{
				//make the state enter the new state
				currentState = state;
				stateChange = true;
			}
		}
	}
	
	//-------------------------------------------------------------
	public State getCurrentState()
	{
		return this.currentState;
	}
	
	//-------------------------------------------------------------
	private void deleteState(int stateID)
	{
		// Walks backwards so removing an entry does not skip the next one. Every state with that
		// ID is disposed.
		for(int i = loadedStates.size() - 1; i >= 0; i--)
		{
			if(loadedStates.get(i).stateID == stateID)
			{
				loadedStates.get(i).dispose();
				loadedStates.remove(i);
			}
		}
	}
	
	//-------------------------------------------------------------
	public State getState(int stateID)
	{
		for(State state: loadedStates)
		{
			if(state.stateID == stateID){ return state; }
		}
		return null;
	}
	
	//-------------------------------------------------------------
	public void setState(int stateID, State newState)
	{
		// Replaces the first state with this ID and appends the new one at the end. The old state
		// is not disposed and currentState is left as it was. With no matching ID, nothing is
		// added.
		for(int i = 0; i < loadedStates.size(); i++)
		{
			if(loadedStates.get(i).stateID == stateID)
			{
				loadedStates.remove(i);
				loadedStates.add(newState);
				return;
			}
		}
	}
	
	//-------------------------------------------------------------
	private boolean checkForState(int stateID)
	{
		//Checking if we already have a state added to the manager
		for(State state : loadedStates)
		{
			if(state.stateID == stateID){ return true; }
		}
		return false;
	}
	
	//-------------------------------------------------------------
	public void dispose()
	{
		for(State state : loadedStates)
		{
			state.dispose();
		}
		loadedStates.clear();
	}
	
	//-------------------------------------------------------------
	public boolean checkForStateChange()
	{
		// Reports true once per change, then resets.
		if(stateChange)
		{
			stateChange = false;
			return true;
		}
		return false;
	}
}
