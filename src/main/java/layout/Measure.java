package layout; public class Measure {}
