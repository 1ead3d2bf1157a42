package com.selravik.dostavka.target.model

/**
 * The task's statistics object from the server. Nothing reads a member of it yet.
 */
class TaskStats
