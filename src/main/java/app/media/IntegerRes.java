/*
 * Two integer resource ids, stored as mutable static fields.
 */
package app.media;

public abstract class IntegerRes
{
    public static  int integer1 = 0x7f100000;
    public static  int integer2 = 0x7f100001;

    public IntegerRes() {
    }
}
