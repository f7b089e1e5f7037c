package engine; public class Worker {}
