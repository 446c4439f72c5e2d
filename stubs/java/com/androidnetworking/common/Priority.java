// Stand-in for com.androidnetworking (see AndroidNetworking): request priorities.
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
