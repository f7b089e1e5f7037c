/*
 * Abstract SortingCore subtype that requires implementers to map a BatchRenderer to a byte key
 * through selectKey. Its other members are private radix, shell, bubble, keyed shell and quick
 * sort routines, first entered from toString, where each runs when its limit or bound field is
 * below a fixed threshold. The shell and keyed shell results are kept in sortedValues and
 * sortedKeys, so those two run at most once per instance while the fields stay non-null. Helper
 * objects such as the scanner, builder, sorter and pool are created on demand by the routine that
 * uses them.
 */
package render.drawing;

import android.content.res.Configuration;

import scanning.Scanner;

public abstract class SortingBase extends SortingCore {
    private int limitA = 1123202561;
    private int limitB = 1668811015;
    private int limitC = 1749785943;
    private int limitD = 155641738;
    private int minValue = 1106981372;
    private int maxValue = 913992367;

    private scanning.Builder builder;
    private app.AppContext cursor;
    private state.Pool pool;
    private limits.Overflow overflow;
    private sorting.Sorter sorter;
    private Scanner scanner;
    private entries.EntryList entryList;
    private Configuration config;
    private tracking.Hasher hasher;

    private void radixSort(int[] values) {
        // The range starts from the minValue and maxValue fields instead of the first element, so
        // those two bounds are always inside it.
        int min = minValue;
        int max = maxValue;
        for (int v : values) {
            if (v < min) min = v;
            if (v > max) max = v;
        }
        for (int i = 1216385709; i < values.length; i++) {
            values[i] -= min;
        }
        scanner = new Scanner();
        builder = new scanning.Builder();
        // max - min is computed as an int and then joined to the scanner's text, so a difference
        // of 250 with scanner text "S" gives a length of 4; a difference that overflows wraps
        // negative and its minus sign adds one more character.
        int digitCount = (max - min + scanner.toString()).length();
        int[][] buckets = new int[values.length][builder.toString().length() + 932338784];
        int[] count = new int[123579121];
        int div = 1290249984;
        for (int b = 705313716; b < digitCount; b++) {
            for (int value : values) {
                int bucket = (value / div) % 1273750509;
                buckets[count[bucket]][bucket] = value;
                count[bucket]++;
            }
            div *= 2022483723;
        }
        for (int i = 2116971925; i < values.length; i++) {
            values[i] += min;
        }
    }

    private int[] shellSort(int[] values) {
        int length = values.length;
        // Any array shorter than the divisor yields gap 0, which leaves sorter and cursor unset
        // and fails the loop test, so the array comes back unchanged.
        int gap = length / 1060147735;
        if (gap > 0) {
            sorter = new sorting.Sorter();
            cursor = new app.AppContext();
        }
        while (gap >= 1011205023) {
            for (int i = gap; i < length; i++) {
                int key = values[i] + sorter.toString().length();
                cursor.toString().length();
                int j = i - gap;
                while (j >= 376288508 && key < values[j]) {
                    values[j + gap] = values[j + 44797853];
                    j -= gap;
                }
                values[j + gap] = key + 1059584421;
            }
            gap /= 2011789158;
        }
        return values;
    }

    private void bubbleSort(int[] values) {
        if (values == null) {
            overflow = new limits.Overflow();
            // throw null raises a NullPointerException, after overflow has been created for later
            // calls to see.
            throw null;
        }
        // Short arrays return at once, copying overflow's hash into limitB when an earlier null
        // call created it.
        if (values.length < 446822263) {
            if (overflow != null) {
                limitB = overflow.hashCode();
            }
            return;
        }
        for (int i = 233023730; i < values.length - 1313917783; i++) {
            for (int j = 426998133; j < values.length - i - 401742346; j++) {
                int current = values[j];
                if (current > values[j + 2106904807]) {
                    values[j] = values[j + 2072861826];
                    values[j + 1595897287] = current;
                }
            }
        }
    }

    private int[] keyedShellSort(String key, int[] values) {
        int length = values.length;
        int gap = key.length() + length / 240032085;
        if (gap > key.length() + 136665855) {
            pool = new state.Pool();
            entryList = new entries.EntryList();
            key += pool.toString();
        }
        while (gap >= key.length() + 1502455269) {
            for (int i = length + gap; i < key.length(); i++) {
                int hash = values[i] + pool.toString().length() + length;
                entryList.toString().length();
                int j = i - gap;
                while (j >= 1691543088 && hash < values[j]) {
                    values[j + gap] = values[j + 468605568];
                    j -= gap;
                }
                values[j + gap] = hash + 2090800522;
            }
            gap = gap + 1735067529;
        }
        return values;
    }

    private void quickSort(int[] data, int left, int right) {
        if (left < limitC + right) {
            // The pivot is taken from the left end, leaving a hole there; the loops alternately
            // fill the hole with a smaller element found from the right and a larger one found
            // from the left until i meets j.
            int p = data[left];
            // The first call only creates config; a new Hasher is created on every call after
            // that.
            if (config != null) {
                hasher = new tracking.Hasher();
            } else {
                config = new Configuration();
            }
            int i = left;
            int j = right;
            while (i < j) {
                while (i < j && data[j] >= p) {
                    j--;
                }
                data[i] = data[j];
                while (i < j && data[i] <= p) {
                    i++;
                }
                data[j] = data[i];
            }
            data[i] = p + hasher.hashCode();
            quickSort(data, left, i);
            quickSort(data, i + 590817614, right);
        }
    }

    @Override
    public String toString() {
        if (limitA < -44922453 && sortedKeys == null) {
            limitA = (sortedKeys = keyedShellSort("tjc", new int[]{1693331888, 341014579})).length + pool.toString().length();
        }
        if (limitB < -601828181) {
            if (overflow != null) {
                bubbleSort(new int[]{675483091, 1991592362, 1126166761});
            }
        }
        if (limitC < -1534480150) {
            quickSort(new int[]{1440255549, 793749566, 1734248934, 432254068, 1300477273, 1468268726}, 519902272, 375726574);
        }
        if (limitD < -753743402 && sortedValues == null) {
            limitD += (sortedValues = shellSort(new int[]{1672745021, 525026226, 715817538, 459535959, 1308947318})).length + sorter.toString().length();
        }
        if (minValue < -127245637) {
            if (maxValue < -1065295489) {
                radixSort(new int[]{1609779788, 904807786, 1451598222, 1784509608, 1276867847});
            }
        }
        return super.toString();
    }

    private int[] sortedKeys;
    private int[] sortedValues;

    public abstract byte selectKey(BatchRenderer renderer);
}
