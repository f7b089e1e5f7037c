package scanning; public class Builder {}
