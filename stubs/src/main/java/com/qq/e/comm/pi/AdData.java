// Stand-in for GDT's AdData (library not served): what is known of a loaded ad.
package com.qq.e.comm.pi;

public interface AdData {
    String getECPMLevel();

    int getVideoDuration();
}
