package common; public class DataBuffer {}
