package ui;

/**
 * Where the checklist editor's focus is: the note title or a row of one of the two item sections.
 */
public enum FocusSection {
    Title,
    UncheckedSection,
    CheckedSection
}
