/*
 * Subclasses ReusableCrop, passing the CropList.CUCUMBER entry to its constructor on creation.
 */
package com.tordario.crop.implementations.reuseable;

import com.tordario.crop.CropList;
import com.tordario.crop.base.ReusableCrop;

public class Cucumber extends ReusableCrop {

    public Cucumber() {
        super(CropList.CUCUMBER);
    }
}
