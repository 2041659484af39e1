/*
 * Subclasses OneTimeCrop, passing the CropList.ONIONS entry to its constructor on creation.
 */
package com.tordario.crop.implementations.oneuse;

import com.tordario.crop.CropList;
import com.tordario.crop.base.OneTimeCrop;

public class Onion extends OneTimeCrop {

    public Onion() {
        super(CropList.ONIONS);
    }
}
