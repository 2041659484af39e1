package com.tordario.states;

/**
 * Named only by CropDefense's unused stateLoaders field.
 */
public interface StateLoader {
}
