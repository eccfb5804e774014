/*
 * Declares an empty Components class with no members or behavior.
 */
package net.jalrerix.friendsforlife.components;

public class Components {
}
