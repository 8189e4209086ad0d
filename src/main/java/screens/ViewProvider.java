package screens;

public interface ViewProvider {
}
