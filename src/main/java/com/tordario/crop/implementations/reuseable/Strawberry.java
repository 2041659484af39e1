/*
 * Subclasses ReusableCrop, passing the CropList.STRAWBERRY entry to its constructor on creation.
 */
package com.tordario.crop.implementations.reuseable;

import com.tordario.crop.CropList;
import com.tordario.crop.base.ReusableCrop;

public class Strawberry extends ReusableCrop {

    public Strawberry() {
        super(CropList.STRAWBERRY);
    }
}
