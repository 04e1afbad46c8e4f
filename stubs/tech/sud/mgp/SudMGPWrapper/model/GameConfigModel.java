/* Stand-in for Sud's open-source SudMGPWrapper module (not in the tree): game UI configuration sent to the game. */
package tech.sud.mgp.SudMGPWrapper.model;

public class GameConfigModel {
    public int gameMode = 1;
    public GameUi ui = new GameUi();

    public static class GameUi {
        public Item gameSettle = new Item();
        public Item ping = new Item();
        public Item version = new Item();
        public Item level = new Item();
        public Item lobby_players = new Item();
        public Item join_btn = new Item();
        public Item cancel_join_btn = new Item();
        public Item ready_btn = new Item();
        public Item cancel_ready_btn = new Item();
        public Item start_btn = new Item();
        public Item share_btn = new Item();
    }

    public static class Item {
        public boolean hide;
        public boolean custom;
    }
}
