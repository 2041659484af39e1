/*
 * Subclasses ReusableCrop, passing the CropList.TOMATOES entry to its constructor on creation.
 */
package com.tordario.crop.implementations.reuseable;

import com.tordario.crop.CropList;
import com.tordario.crop.base.ReusableCrop;

public class TomatoPlant extends ReusableCrop {

    public TomatoPlant() {
        super(CropList.TOMATOES);
    }
}
