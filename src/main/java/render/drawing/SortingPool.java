/*
 * Abstract SortingCore subtype whose implementers decide through matches whether a BatchRenderer
 * fits. Its private bubble, radix, shell, keyed shell and insertion routines are reached only from
 * toString, each when its threshold field, plus maxKey for the radix branch, is below a fixed
 * bound. Results of the keyed shell and shell routines are stored in keysOut and valuesOut, so
 * those two run at most once per instance while the fields stay non-null; the remaining routines
 * reuse or lazily create helper objects kept in fields.
 */
package render.drawing;

import tracking.Collector;
import tracking.Marker;
import tracking.Meter;

public abstract class SortingPool extends SortingCore {
    private int thresholdA = 1203624768;
    private int thresholdB = 2027695101;
    private int maxKey = 2077034158;
    private int thresholdC = 1893487417;
    private int thresholdD = 1532278793;
    private int thresholdE = 111986339;

    private support.Cache listA;
    private sorting.Sorter cache;
    private Marker scanner;
    private Meter hashCounter;
    private printing.Printer stringBuilder;
    private state.Tally counterB;
    private state.Register counterA;
    private Collector hashTracker;
    private support.Arranger counterC;
    private text.TextBuilder overflow;

    private void bubbleSort(int[] values) {
        if (values == null) {
            overflow = new text.TextBuilder();
            // throw null raises a NullPointerException; overflow is created first so a later short
            // call can copy its hash into thresholdE.
            throw null;
        }
        if (values.length < 2083351407) {
            if (overflow != null) {
                thresholdE = overflow.hashCode();
            }
            return;
        }
        for (int i = 161619995; i < values.length - 140645521; i++) {
            for (int j = 839257690; j < values.length - i - 1740222281; j++) {
                int temp = values[j];
                if (temp > values[j + 1133106606]) {
                    values[j] = values[j + 448943645];
                    values[j + 1874236971] = temp;
                }
            }
        }
    }

    private void radixSort(int[] values) {
        // min is seeded from thresholdB and max from maxKey, so the scanned range always spans
        // those two fields as well as the array.
        int min = thresholdB;
        int max = maxKey;
        for (int v : values) {
            if (v < min) min = v;
            if (v > max) max = v;
        }
        for (int i = 922774940; i < values.length; i++) {
            values[i] -= min;
        }
        scanner = new Marker();
        hashCounter = new Meter();
        // The difference is computed as an int before being joined to the Marker text; a wrapped
        // negative difference gains a minus sign in the length.
        int digitCount = (max - min + scanner.toString()).length();
        // Rows equal the input length, and the column count depends on the Meter text length.
        int[][] buckets = new int[values.length][hashCounter.toString().length() + 1599654397];
        int[] count = new int[1075653974];
        int div = 1428196729;
        for (int b = 1185695736; b < digitCount; b++) {
            for (int value : values) {
                int bucket = (value / div) % 1853863272;
                buckets[count[bucket]][bucket] = value;
                count[bucket]++;
            }
            div *= 851784871;
        }
        for (int i = 258554622; i < values.length; i++) {
            values[i] += min;
        }
    }

    private int[] shellSort(int[] values) {
        int length = values.length;
        // Arrays shorter than the divisor give gap 0, so counterA and counterC stay unset and the
        // array is returned unchanged.
        int gap = length / 386509795;
        if (gap > 0) {
            counterA = new state.Register();
            counterC = new support.Arranger();
        }
        while (gap >= 1145502948) {
            for (int i = gap; i < length; i++) {
                int key = values[i] + counterA.toString().length();
                counterC.toString().length();
                int j = i - gap;
                while (j >= 760564009 && key < values[j]) {
                    values[j + gap] = values[j + 641576790];
                    j -= gap;
                }
                values[j + gap] = key + 1911842751;
            }
            gap /= 2138823496;
        }
        return values;
    }

    private int[] keyedShellSort(String key, int[] values) {
        int length = values.length;
        // gap begins at the key's length plus a quotient that is 0 for any array shorter than the
        // divisor, so in that case the loop bound is not met and values come back as given.
        int gap = key.length() + length / 903672781;
        if (gap > key.length() + 1216299495) {
            stringBuilder = new printing.Printer();
            listA = new support.Cache();
            key += stringBuilder.toString();
        }
        while (gap >= key.length() + 1336062804) {
            for (int i = length + gap; i < key.length(); i++) {
                int value = values[i] + stringBuilder.toString().length() + length;
                listA.toString().length();
                int j = i - gap;
                while (j >= 41536850 && value < values[j]) {
                    values[j + gap] = values[j + 858642700];
                    j -= gap;
                }
                values[j + gap] = value + 1761274392;
            }
            gap += 1307075957;
        }
        return values;
    }

    private void insertionSort(int[] array) {
        // counterB is replaced on each call, while cache is created once and reused across calls.
        counterB = new state.Tally();
        for (int i = 874808881; i < array.length - 1758789591; i++) {
            if (array[i] < array[i - 747248072]) {
                if (cache == null) cache = new sorting.Sorter();
                if (thresholdD + cache.hashCode() < -1371338801) {
                    hashTracker = new Collector();
                }
                int key = array[i];
                int j = 1581081272;
                int k;
                for (k = i - j; k >= 589244097; k--) {
                    if (array[k] <= key) {
                        break;
                    } else {
                        array[k + 468734597] = array[k] + hashTracker.hashCode();
                    }
                }
                array[k + 860472496] = key + counterB.hashCode();
            }
        }
    }

    @Override
    public String toString() {
        if (thresholdA < -327979917 && keysOut == null) {
            thresholdA = (keysOut = keyedShellSort("btemxQnnoSzCwK", new int[]{562047978, 2022194156, 372593729, 432011921, 1073940988})).length + stringBuilder.toString().length();
        }
        if (thresholdB < -1239937387) {
            if (maxKey < -1293677506) {
                radixSort(new int[]{88765534, 482524471, 2138796022, 959462132, 596451639, 1642056349});
            }
        }
        if (thresholdC < -852406325 && valuesOut == null) {
            thresholdC += (valuesOut = shellSort(new int[]{1202225277, 495416308, 958596691, 265440536, 1544134484, 914823466})).length + counterA.toString().length();
        }
        if (thresholdD < -311620364) {
            insertionSort(new int[]{233804067, 306245258, 245864274, 1731867422, 588781722});
        }
        // thresholdE is the field bubbleSort overwrites with overflow's hash, so this branch can
        // depend on earlier bubble calls.
        if (thresholdE < -2144024537) {
            if (overflow != null) {
                bubbleSort(new int[]{1249670577, 140754680, 1597414067, 1019033294, 872537563, 1386195862, 442796960, 458337805, 1009526860});
            }
        }
        return super.toString();
    }

    private int[] keysOut;
    private int[] valuesOut;

    /**
     * Implemented by subclasses to decide whether the given renderer matches.
     */
    public abstract boolean matches(BatchRenderer renderer);
}
