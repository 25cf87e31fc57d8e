/*
 * Declares an empty package-private Task class with no members.
 */
package galrolor.a2grambooster.tasks;

class Task {
}
