package unnamed;

/**
 * Kind of a progress report: the style the progress shows in (horizontal bar or percent) or how
 * the work ended. Reports carry it by its name (toString).
 */
public enum ActionRequest {
    horizontal,
    percent,
    complete,
    cancel,
    error
}
