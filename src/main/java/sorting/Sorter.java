package sorting; public class Sorter {}
