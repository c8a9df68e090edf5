package app.coins;

public class CoinsEvent {
    public CoinsEvent(String coins, String coins2) {
    }
}
