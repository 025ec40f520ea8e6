package ordering;

public class RankedEntry {
    public int rank;
}
