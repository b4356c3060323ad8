package unnamed;

public interface TextCallback {
    void onText(CharSequence charSequence);
}
