package app.jalsanix;

/**
 * One entry of the notifications history reply. The reminder list reads none of its values.
 */
public final class ReminderItem {
}
