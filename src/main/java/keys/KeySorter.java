package keys; public class KeySorter {}
