/*
 * Subclasses OneTimeCrop, passing CropList.CARROTS to its constructor on creation.
 */
package com.tordario.crop.implementations.oneuse;

import com.tordario.crop.CropList;
import com.tordario.crop.base.OneTimeCrop;

public class Carrot extends OneTimeCrop {

    public Carrot() {
        super(CropList.CARROTS);
    }
}
