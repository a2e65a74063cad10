/*
 * Records one navigation history entry for a frame or a frameset. The first constructor keeps a
 * plain frame's location, name and scroll position. The second keeps a frameset's column and row
 * values and types and its subframe count, and sets isFrameset. toString gives text such as "frame
 * main page.html".
 */
package oracle.bali.ice;

import java.awt.Point;

class FrameHistory
{

    FrameHistory(String loc, String name, Point pos)
    {
        this.loc = loc;
        this.name = name;
        this.pos = pos;
        numSubFrames = 0;
        isFrameset = false;
    }

    FrameHistory(String loc, String name, int colValues[], int colTypes[], int rowValues[], int rowTypes[], int 
            numSubFrames)
    {
        this.loc = loc;
        this.name = name;
        this.colValues = colValues;
        this.colTypes = colTypes;
        this.rowValues = rowValues;
        this.rowTypes = rowTypes;
        this.numSubFrames = numSubFrames;
        isFrameset = true;
    }

    public String toString()
    {
        String s = "";
        if(isFrameset)
            s = "frameset " + name + " " + numSubFrames + " " + loc;
        else
            s = "frame " + name + " " + loc;
        return s;
    }

    String name;
    String loc;
    Point pos;
    int colValues[];
    int colTypes[];
    int rowValues[];
    int rowTypes[];
    int numSubFrames;
    boolean isFrameset;
}
