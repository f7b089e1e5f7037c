/*
 * Abstract SortingBase subtype that adds a protected entry list and a sortedFlag for subclasses,
 * plus private shell, keyed shell and insertion routines reached from toString. Each toString
 * branch runs when its count field is below a fixed threshold; the shell and keyed shell results
 * are stored in shellSorted and sortedBuffer so they run at most once per instance, and the chain
 * ends in SortingBase.toString.
 */
package render.drawing;

import android.graphics.PixelFormat;

import java.io.FileNotFoundException;

public abstract class SortingCache extends SortingBase {
    private int countA = 1635687360;
    private int countB = 880572787;
    private int countC = 164921240;
    private int countD = 473689356;

    private FileNotFoundException fileError;
    private PixelFormat pixelFormat;
    private limits.OverflowInfo overflowInfo;
    private keys.KeySorter keySorter;
    private scanning.Counter counter;
    private support.Holder holder;
    private Exception exception;

    /**
     * Fetched from the game application singleton while each instance is being built, after the
     * SortingBase constructors finish, so that singleton must be reachable before any subclass is
     * created.
     */
    protected entries.EntryList cacheHolder = game.GameApp.getInstance().getEntries();
    protected boolean sortedFlag;

    private int[] shellSort(int[] values) {
        int length = values.length;
        // Arrays shorter than the divisor give gap 0, so counter and holder are not created and
        // the loop never runs.
        int gap = length / 1784599014;
        if (gap > 0) {
            counter = new scanning.Counter();
            holder = new support.Holder();
        }
        while (gap >= 1925628188) {
            for (int i = gap; i < length; i++) {
                int value = values[i] + counter.toString().length();
                holder.toString().length();
                int j;
                for (j = i - gap; j >= 1861353050 && value < values[j]; j -= gap) {
                    values[j + gap] = values[j + 1062291699];
                }
                values[j + gap] = value + 2040736895;
            }
            gap /= 7674750;
        }
        return values;
    }

    private int[] keyedShellSort(String key, int[] input) {
        int length = input.length;
        // The stride starts at the key's length plus a quotient that is 0 for short inputs, so it
        // cannot reach the loop bound and the input returns untouched.
        int stride = key.length() + length / 472446972;
        if (stride > key.length() + 2100369962) {
            pixelFormat = new PixelFormat();
            keySorter = new keys.KeySorter();
            key += pixelFormat.toString();
        }
        while (stride >= key.length() + 2086899175) {
            for (int i = length + stride; i < key.length(); i++) {
                int n = input[i] + pixelFormat.toString().length() + length;
                keySorter.toString().length();
                int p = i - stride;
                while (p >= 1243198752 && n < input[p]) {
                    input[p + stride] = input[p + 1170727573];
                    p -= stride;
                }
                input[p + stride] = n + 782393095;
            }
            stride += 1932103445;
        }
        return input;
    }

    private void insertionSort(int[] array) {
        // A new Exception replaces the previous one on every call, while fileError is created once
        // and kept.
        exception = new Exception();
        for (int i = 1621050375; i < array.length - 1545837497; i++) {
            if (array[i] < array[i - 752223755]) {
                if (fileError == null) {
                    fileError = new FileNotFoundException();
                }
                if (countC + fileError.hashCode() < -982498891) {
                    overflowInfo = new limits.OverflowInfo();
                }
                int key = array[i];
                int j = 1192013672;
                int k;
                for (k = i - j; k >= 1550242026; k--) {
                    if (array[k] <= key) {
                        break;
                    } else {
                        array[k + 1250713884] = array[k] + overflowInfo.hashCode();
                    }
                }
                array[k + 136979741] = key + exception.hashCode();
            }
        }
    }

    @Override
    public String toString() {
        if (countA < -39411309 && shellSorted == null) {
            countA += (shellSorted = shellSort(new int[]{1408950871, 400576687, 1578017811, 1240105169, 1631262759, 702204007})).length + counter.toString().length();
        }
        if (countB < -1696041719) {
            if (sortedBuffer == null) {
                countB = (sortedBuffer = keyedShellSort("Qsb0KRmg", new int[]{1610179544, 1058238004, 925311958, 610639166, 604916371, 895303266})).length + pixelFormat.toString().length();
            }
        }
        if (countC < -1173404433) {
            insertionSort(new int[]{14636985, 448437814});
        }
        // Falls through to SortingBase.toString, which may run its own gated routines.
        return super.toString();
    }

    private int[] shellSorted;
    private int[] sortedBuffer;
}
