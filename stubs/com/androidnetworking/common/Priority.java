// Stand-in for Fast Android Networking's Priority (accepted; requests run in arrival order).
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
