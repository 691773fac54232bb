package bottomtab;

/** One tab of the home bottom bar: its title and its icons when selected and not. */
public class TabEntity {
    private final String title;
    private int selectedIcon;
    private int unselectedIcon;

    public TabEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public int getUnselectedIcon() {
        return unselectedIcon;
    }

    public void setUnselectedIcon(int unselectedIcon) {
        this.unselectedIcon = unselectedIcon;
    }
}
