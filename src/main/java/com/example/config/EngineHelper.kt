package com.example.config

/** The helper ZegoEngineManager holds beside its engine; nothing calls into it. */
class EngineHelper
