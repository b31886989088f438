/*
 * Serves a fixed catalogue of eighteen haptic effects through two index-based lookups:
 * getEffectName gives an effect's label and getEffectPattern gives its JSON description, and both
 * read parallel arrays in which entry i of one matches entry i of the other. Each JSON string
 * holds a Metadata object and a Pattern array of Event objects, each either "transient" (one
 * Frequency, Intensity and RelativeTime) or "continuous" (adding a Duration and a four-point
 * Curve). In every continuous event shown, the curve's Time runs from 0 to exactly the event's
 * Duration, and its Intensity starts and ends at 0. Within each pattern, events are listed in
 * rising RelativeTime order. The arrays are static and final, and neither method changes them.
 */
package com.dalreren.perftest;

/**
 * Pre-baked haptic effect patterns.
 *
 * The effect name at an index corresponds to the JSON pattern at the same index.
 */
public class HapticPatterns {
    private static final String effectTag = "PreBakedEffect";
    // Array containing all effect names.
    private static final String[] effectNames = {"BOMB",
            "CAMERA_SHUTTER",
            "CLICK",
            "CYMBAL",
            "DOUBLE_CLICK",
            "DRUM", "FAILURE", "FIREWORKS",
            "GUNSHOT",
            "PLUCKING",
            "RAMP_UP",
            "SOFT_CLICK",
            "SUCCESS",
            "SWORD",
            "TAMBOURINE",
            "THUD",
            "TICK",
            "TOGGLE_SWITCH"
    };

    // Array containing all effect patterns.
    private static final String[] effectPatterns = {
            // pattern 0 BOMB
            "{\n" +
                    "  \"Metadata\": {\n" +
                    "    \"Created\": \"2021-05-26\",\n" +
                    "    \"Description\": \"Haptic editor design\",\n" +
                    "    \"Version\": 1\n" +
                    "  },\n" +
                    "  \"Pattern\": [\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Duration\": 97,\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Curve\": [\n" +
                    "            {\n" +
                    "              \"Frequency\": 82,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": 25,\n" +
                    "              \"Intensity\": 1.0,\n" +
                    "              \"Time\": 3\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": -100,\n" +
                    "              \"Intensity\": 0.55,\n" +
                    "              \"Time\": 74\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": -100,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 97\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"Frequency\": 54,\n" +
                    "          \"Intensity\": 100\n" +
                    "        },\n" +
                    "        \"Type\": \"continuous\",\n" +
                    "        \"RelativeTime\": 0\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 63,\n" +
                    "          \"Intensity\": 79\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 105\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 62,\n" +
                    "          \"Intensity\": 45\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 131\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 27,\n" +
                    "          \"Intensity\": 18\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 176\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}",
            // pattern 1 ‘CAMERA_SHUTTER’
            "{\n" +
                    "  \"Metadata\": {\n" +
                    "    \"Created\": \"2021-04-05\",\n" +
                    "    \"Description\": \"Haptic editor design\",\n" +
                    "    \"Version\": 1\n" +
                    "  },\n" +
                    "  \"Pattern\": [\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 92,\n" +
                    "          \"Intensity\": 71\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 0\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 92,\n" +
                    "          \"Intensity\": 60\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 45\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Duration\": 117,\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Curve\": [\n" +
                    "            {\n" +
                    "              \"Frequency\": 0,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": 0,\n" +
                    "              \"Intensity\": 0.45,\n" +
                    "              \"Time\": 29\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": 0,\n" +
                    "              \"Intensity\": 1.0,\n" +
                    "              \"Time\": 115\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": 0,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 117\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"Frequency\": 25,\n" +
                    "          \"Intensity\": 21\n" +
                    "        },\n" +
                    "        \"Type\": \"continuous\",\n" +
                    "        \"RelativeTime\": 80\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 70,\n" +
                    "          \"Intensity\": 100\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 212\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 58,\n" +
                    "          \"Intensity\": 31\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 257\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}",
            // pattern 2 ‘CLICK’
            "{\n" +
                    "    \"Metadata\":{\n" +
                    "        \"Created\":\"2021-02-22\",\n" +
                    "        \"Description\":\"Haptic editor design\",\n" +
                    "        \"Version\":1\n" +
                    "    },\n" +
                    "    \"Pattern\":[\n" +
                    "        {\n" +
                    "            \"Event\":{\n" +
                    "                \"Parameters\":{\n" +
                    "                    \"Frequency\":85,\n" +
                    "                    \"Intensity\":100\n" +
                    "                },\n" +
                    "                \"Type\":\"transient\",\n" +
                    "                \"RelativeTime\":0\n" +
                    "            }\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}",
            // pattern 3 ‘CYMBAL’
            "{\n" +
                    "\t\"Metadata\": {\n" +
                    "\t\t\"Created\": \"2021-02-23\",\n" +
                    "\t\t\"Description\": \"Copy from my project_6\",\n" +
                    "\t\t\"Version\": 1\n" +
                    "\t},\n" +
                    "\t\"Pattern\": [{\n" +
                    "\t\t\"Event\": {\n" +
                    "\t\t\t\"Duration\": 158,\n" +
                    "\t\t\t\"Parameters\": {\n" +
                    "\t\t\t\t\"Curve\": [{\n" +
                    "\t\t\t\t\t\"Frequency\": 0,\n" +
                    "\t\t\t\t\t\"Intensity\": 0.0,\n" +
                    "\t\t\t\t\t\"Time\": 0\n" +
                    "\t\t\t\t}, {\n" +
                    "\t\t\t\t\t\"Frequency\": 40,\n" +
                    "\t\t\t\t\t\"Intensity\": 1.0,\n" +
                    "\t\t\t\t\t\"Time\": 5\n" +
                    "\t\t\t\t}, {\n" +
                    "\t\t\t\t\t\"Frequency\": -19,\n" +
                    "\t\t\t\t\t\"Intensity\": 0.51,\n" +
                    "\t\t\t\t\t\"Time\": 36\n" +
                    "\t\t\t\t}, {\n" +
                    "\t\t\t\t\t\"Frequency\": 100,\n" +
                    "\t\t\t\t\t\"Intensity\": 0.0,\n" +
                    "\t\t\t\t\t\"Time\": 158\n" +
                    "\t\t\t\t}],\n" +
                    "\t\t\t\t\"Frequency\": 50,\n" +
                    "\t\t\t\t\"Intensity\": 100\n" +
                    "\t\t\t},\n" +
                    "\t\t\t\"Type\": \"continuous\",\n" +
                    "\t\t\t\"RelativeTime\": 0\n" +
                    "\t\t}\n" +
                    "\t}]\n" +
                    "}",
            // pattern 4 ‘DOUBLE_CLICK’
            "{\n" +
                    "  \"Metadata\": {\n" +
                    "    \"Created\": \"2021-02-22\",\n" +
                    "    \"Description\": \"Haptic editor design\",\n" +
                    "    \"Version\": 1\n" +
                    "  },\n" +
                    "  \"Pattern\": [\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 70,\n" +
                    "          \"Intensity\": 94\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 0\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 70,\n" +
                    "          \"Intensity\": 74\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 101\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}",
            // pattern 5 DRUM
            "{\n" +
                    "  \"Metadata\": {\n" +
                    "    \"Created\": \"2021-02-23\",\n" +
                    "    \"Description\": \"Haptic editor design\",\n" +
                    "    \"Version\": 1\n" +
                    "  },\n" +
                    "  \"Pattern\": [\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Duration\": 188,\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Curve\": [\n" +
                    "            {\n" +
                    "              \"Frequency\": -100,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": -35,\n" +
                    "              \"Intensity\": 1.0,\n" +
                    "              \"Time\": 1\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": -100,\n" +
                    "              \"Intensity\": 1.0,\n" +
                    "              \"Time\": 88\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": -100,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 188\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"Frequency\": 31,\n" +
                    "          \"Intensity\": 100\n" +
                    "        },\n" +
                    "        \"Type\": \"continuous\",\n" +
                    "        \"RelativeTime\": 0\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}",
            // pattern 6 ‘FAILURE’
            "{\n" +
                    "  \"Metadata\": {\n" +
                    "    \"Created\": \"2021-05-25\",\n" +
                    "    \"Description\": \"Haptic editor design\",\n" +
                    "    \"Version\": 1\n" +
                    "  },\n" +
                    "  \"Pattern\": [\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 41,\n" +
                    "          \"Intensity\": 73\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 0\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 70,\n" +
                    "          \"Intensity\": 83\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 57\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 53,\n" +
                    "          \"Intensity\": 57\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 115\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 68,\n" +
                    "          \"Intensity\": 44\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 182\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}",
            // pattern 7 ‘FIREWORKS’
            "{\n" +
                    "  \"Metadata\": {\n" +
                    "    \"Created\": \"2021-05-26\",\n" +
                    "    \"Description\": \"Haptic editor design\",\n" +
                    "    \"Version\": 1\n" +
                    "  },\n" +
                    "  \"Pattern\": [\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 62,\n" +
                    "          \"Intensity\": 100\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 0\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 78,\n" +
                    "          \"Intensity\": 97\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 169\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 78,\n" +
                    "          \"Intensity\": 88\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 206\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 95,\n" +
                    "          \"Intensity\": 62\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 231\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 95,\n" +
                    "          \"Intensity\": 81\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 267\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 95,\n" +
                    "          \"Intensity\": 55\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 302\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 95,\n" +
                    "          \"Intensity\": 82\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 371\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 95,\n" +
                    "          \"Intensity\": 66\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 411\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 95,\n" +
                    "          \"Intensity\": 47\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 500\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 95,\n" +
                    "          \"Intensity\": 46\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 585\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 95,\n" +
                    "          \"Intensity\": 34\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 649\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 95,\n" +
                    "          \"Intensity\": 8\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 787\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}",
            // pattern 8 ‘GUNSHOT’
            "{\n" +
                    "  \"Metadata\": {\n" +
                    "    \"Created\": \"2021-05-26\",\n" +
                    "    \"Description\": \"Haptic editor design\",\n" +
                    "    \"Version\": 1\n" +
                    "  },\n" +
                    "  \"Pattern\": [\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Duration\": 27,\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Curve\": [\n" +
                    "            {\n" +
                    "              \"Frequency\": 0,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": 0,\n" +
                    "              \"Intensity\": 1.0,\n" +
                    "              \"Time\": 1\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": 0,\n" +
                    "              \"Intensity\": 1.0,\n" +
                    "              \"Time\": 26\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": 0,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 27\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"Frequency\": 56,\n" +
                    "          \"Intensity\": 100\n" +
                    "        },\n" +
                    "        \"Type\": \"continuous\",\n" +
                    "        \"RelativeTime\": 0\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}",
            // pattern 9 ‘PLUCKING’
            "{\n" +
                    "    \"Metadata\": {\n" +
                    "        \"Created\": \"2020-08-10\",\n" +
                    "        \"Description\": \"Haptic editor design\",\n" +
                    "        \"Version\": 1\n" +
                    "    },\n" +
                    "    \"Pattern\": [\n" +
                    "\t\t{\n" +
                    "            \"Event\": {\n" +
                    "                \"Parameters\": {\n" +
                    "                    \"Frequency\": 35,\n" +
                    "                    \"Intensity\": 100\n" +
                    "                },\n" +
                    "                \"Type\": \"transient\",\n" +
                    "                \"RelativeTime\": 0\n" +
                    "            }\n" +
                    "        },\n" +
                    "\t   {\n" +
                    "            \"Event\": {\n" +
                    "                \"Duration\":285,\n" +
                    "                \"Parameters\": {\n" +
                    "                    \"Curve\": [\n" +
                    "                        {\n" +
                    "                            \"Frequency\": 0,\n" +
                    "                            \"Intensity\": 0,\n" +
                    "                            \"Time\": 0\n" +
                    "                        },\n" +
                    "                        {\n" +
                    "                            \"Frequency\": 0,\n" +
                    "                            \"Intensity\": 0.6,\n" +
                    "                            \"Time\": 12\n" +
                    "                        },\n" +
                    "                        {\n" +
                    "                            \"Frequency\": 0,\n" +
                    "                            \"Intensity\": 0.1,\n" +
                    "                            \"Time\": 267\n" +
                    "                        },\n" +
                    "                        {\n" +
                    "                            \"Frequency\": 0,\n" +
                    "                            \"Intensity\": 0,\n" +
                    "                            \"Time\": 285\n" +
                    "                        }\n" +
                    "                    ],\n" +
                    "                    \"Frequency\": 38,\n" +
                    "                    \"Intensity\": 66\n" +
                    "                },\n" +
                    "                \"Type\": \"continuous\",\n" +
                    "                \"RelativeTime\": 25\n" +
                    "            }\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}",
            // pattern 10 ‘RAMP_UP’
            "{\n" +
                    "  \"Metadata\": {\n" +
                    "    \"Created\": \"2021-05-26\",\n" +
                    "    \"Description\": \"Haptic editor design\",\n" +
                    "    \"Version\": 1\n" +
                    "  },\n" +
                    "  \"Pattern\": [\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Duration\": 233,\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Curve\": [\n" +
                    "            {\n" +
                    "              \"Frequency\": -72,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": -28,\n" +
                    "              \"Intensity\": 0.26,\n" +
                    "              \"Time\": 101\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": 0,\n" +
                    "              \"Intensity\": 1.0,\n" +
                    "              \"Time\": 232\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": 48,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 233\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"Frequency\": 68,\n" +
                    "          \"Intensity\": 38\n" +
                    "        },\n" +
                    "        \"Type\": \"continuous\",\n" +
                    "        \"RelativeTime\": 0\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}",
            // pattern 11 ‘SOFT_CLICK’
            "{\n" +
                    "    \"Metadata\":{\n" +
                    "        \"Created\":\"2021-02-22\",\n" +
                    "        \"Description\":\"Haptic editor design\",\n" +
                    "        \"Version\":1\n" +
                    "    },\n" +
                    "    \"Pattern\":[\n" +
                    "        {\n" +
                    "            \"Event\":{\n" +
                    "                \"Parameters\":{\n" +
                    "                    \"Frequency\":10,\n" +
                    "                    \"Intensity\":100\n" +
                    "                },\n" +
                    "                \"Type\":\"transient\",\n" +
                    "                \"RelativeTime\":0\n" +
                    "            }\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}",
            // pattern 12 ‘SUCCESS’
            "{\n" +
                    "  \"Metadata\": {\n" +
                    "    \"Created\": \"2021-02-22\",\n" +
                    "    \"Description\": \"Haptic editor design\",\n" +
                    "    \"Version\": 1\n" +
                    "  },\n" +
                    "  \"Pattern\": [\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 81,\n" +
                    "          \"Intensity\": 58\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 0\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 81,\n" +
                    "          \"Intensity\": 100\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 106\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}",
            // pattern 13 ‘SWORD’
            "{\n" +
                    "    \"Metadata\":{\n" +
                    "        \"Created\":\"2021-02-22\",\n" +
                    "        \"Description\":\"Haptic editor design\",\n" +
                    "        \"Version\":1\n" +
                    "    },\n" +
                    "    \"Pattern\":[\n" +
                    "       {\n" +
                    "      \"Event\" : {\n" +
                    "        \"Duration\" : 532,\n" +
                    "        \"Parameters\" : {\n" +
                    "          \"Curve\" : [\n" +
                    "            {\n" +
                    "              \"Time\" : 0,\n" +
                    "              \"Frequency\" : -100,\n" +
                    "              \"Intensity\" : 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Time\" : 52,\n" +
                    "              \"Frequency\" : 18,\n" +
                    "              \"Intensity\" : 1\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Time\" : 104,\n" +
                    "              \"Frequency\" : 21,\n" +
                    "              \"Intensity\" : 0.27\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Time\" : 532,\n" +
                    "              \"Frequency\" : 72,\n" +
                    "              \"Intensity\" : 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"Frequency\" : 56,\n" +
                    "          \"Intensity\" : 100\n" +
                    "        },\n" +
                    "        \"RelativeTime\" : 6,\n" +
                    "        \"Type\" : \"continuous\"\n" +
                    "      }\n" +
                    "     }\n" +
                    "    ]\n" +
                    "}",
            // pattern 14 ‘TAMBOURINE’
            "{\n" +
                    "\t\"Metadata\": {\n" +
                    "\t\t\"Created\": \"2021-02-23\",\n" +
                    "\t\t\"Description\": \"Haptic editor design\",\n" +
                    "\t\t\"Version\": 1\n" +
                    "\t},\n" +
                    "\t\"Pattern\": [\n" +
                    "\t{\n" +
                    "\t\t\t\"Event\": {\n" +
                    "\t\t\t\t\"Duration\": 37,\n" +
                    "\t\t\t\t\"Parameters\": {\n" +
                    "\t\t\t\t\t\"Curve\": [\n" +
                    "\t\t\t\t\t{\n" +
                    "\t\t\t\t\t\t\t\"Frequency\": 0,\n" +
                    "\t\t\t\t\t\t\t\"Intensity\": 0.0,\n" +
                    "\t\t\t\t\t\t\t\"Time\": 0\n" +
                    "\t\t\t\t\t\t}, {\n" +
                    "\t\t\t\t\t\t\t\"Frequency\": -63,\n" +
                    "\t\t\t\t\t\t\t\"Intensity\": 1.0,\n" +
                    "\t\t\t\t\t\t\t\"Time\": 5\n" +
                    "\t\t\t\t\t\t},\n" +
                    "\t\t\t\t\t\t{\n" +
                    "\t\t\t\t\t\t\t\"Frequency\": 53,\n" +
                    "\t\t\t\t\t\t\t\"Intensity\": 1.0,\n" +
                    "\t\t\t\t\t\t\t\"Time\": 32\n" +
                    "\t\t\t\t\t\t}, {\n" +
                    "\t\t\t\t\t\t\t\"Frequency\": -77,\n" +
                    "\t\t\t\t\t\t\t\"Intensity\": 0.0,\n" +
                    "\t\t\t\t\t\t\t\"Time\": 37\n" +
                    "\t\t\t\t\t\t}\n" +
                    "\t\t\t\t\t],\n" +
                    "\t\t\t\t\t\"Frequency\": 59,\n" +
                    "\t\t\t\t\t\"Intensity\": 100\n" +
                    "\t\t\t\t},\n" +
                    "\t\t\t\t\"Type\": \"continuous\",\n" +
                    "\t\t\t\t\"RelativeTime\": 0\n" +
                    "\t\t\t}\n" +
                    "\t\t}, {\n" +
                    "\t\t\t\"Event\": {\n" +
                    "\t\t\t\t\"Parameters\": {\n" +
                    "\t\t\t\t\t\"Frequency\": 88,\n" +
                    "\t\t\t\t\t\"Intensity\": 100\n" +
                    "\t\t\t\t},\n" +
                    "\t\t\t\t\"Type\": \"transient\",\n" +
                    "\t\t\t\t\"RelativeTime\": 52\n" +
                    "\t\t\t}\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"Event\": {\n" +
                    "\t\t\t\t\"Parameters\": {\n" +
                    "\t\t\t\t\t\"Frequency\": 95,\n" +
                    "\t\t\t\t\t\"Intensity\": 40\n" +
                    "\t\t\t\t},\n" +
                    "\t\t\t\t\"Type\": \"transient\",\n" +
                    "\t\t\t\t\"RelativeTime\": 119\n" +
                    "\t\t\t}\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"Event\": {\n" +
                    "\t\t\t\t\"Parameters\": {\n" +
                    "\t\t\t\t\t\"Frequency\": 95,\n" +
                    "\t\t\t\t\t\"Intensity\": 30\n" +
                    "\t\t\t\t},\n" +
                    "\t\t\t\t\"Type\": \"transient\",\n" +
                    "\t\t\t\t\"RelativeTime\": 176\n" +
                    "\t\t\t}\n" +
                    "\t\t}\n" +
                    "\t]\n" +
                    "}",
            // pattern 15 ‘THUD’
            "{\n" +
                    "    \"Metadata\":{\n" +
                    "        \"Created\":\"2021-02-22\",\n" +
                    "        \"Description\":\"Haptic editor design\",\n" +
                    "        \"Version\":1\n" +
                    "    },\n" +
                    "    \"Pattern\":[\n" +
                    "        {\n" +
                    "            \"Event\":{\n" +
                    "                \"Parameters\":{\n" +
                    "                    \"Frequency\":55,\n" +
                    "                    \"Intensity\":100\n" +
                    "                },\n" +
                    "                \"Type\":\"transient\",\n" +
                    "                \"RelativeTime\":0\n" +
                    "            }\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}",
            // pattern 16 ‘TICK’
            "{\n" +
                    "    \"Metadata\":{\n" +
                    "        \"Created\":\"2021-02-22\",\n" +
                    "        \"Description\":\"Haptic editor design\",\n" +
                    "        \"Version\":1\n" +
                    "    },\n" +
                    "    \"Pattern\":[\n" +
                    "        {\n" +
                    "            \"Event\":{\n" +
                    "                \"Parameters\":{\n" +
                    "                    \"Frequency\":100,\n" +
                    "                    \"Intensity\":100\n" +
                    "                },\n" +
                    "                \"Type\":\"transient\",\n" +
                    "                \"RelativeTime\":0\n" +
                    "            }\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}",
            // pattern 17 ‘TOGGLE_SWITCH’
            "{\n" +
                    "  \"Metadata\": {\n" +
                    "    \"Created\": \"2020-08-10\",\n" +
                    "    \"Description\": \"Haptic editor design\",\n" +
                    "    \"Version\": 1\n" +
                    "  },\n" +
                    "  \"Pattern\": [\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Duration\": 45,\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Curve\": [\n" +
                    "            {\n" +
                    "              \"Frequency\": -20,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": -20,\n" +
                    "              \"Intensity\": 0.2,\n" +
                    "              \"Time\": 10\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": -20,\n" +
                    "              \"Intensity\": 0.4,\n" +
                    "              \"Time\": 35\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": -20,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 45\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"Frequency\": 50,\n" +
                    "          \"Intensity\": 100\n" +
                    "        },\n" +
                    "        \"Type\": \"continuous\",\n" +
                    "        \"RelativeTime\": 0\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 90,\n" +
                    "          \"Intensity\": 100\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 56\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}"};

    // Accessor for getting an effect name.
    public static String getEffectName(int index) {
        // Checks the index against effectNames' own length rather than against a shared constant,
        // so an index that passes here only proves a name exists. The matching pattern lookup does
        // its own check against effectPatterns. Both arrays hold eighteen entries, so valid
        // indices are 0 to 17.
        if (index >= 0 && index < effectNames.length) {
            // Because the two arrays are parallel, the index returned here is the key for
            // getEffectPattern: index 2 yields "CLICK", and getEffectPattern(2) yields a single
            // transient event with Frequency 85 and Intensity 100. Adding, removing or reordering
            // an entry in one array without doing the same in the other silently pairs names with
            // the wrong patterns.
            return effectNames[index];
        } else {
            // Out-of-range input, whether negative (for example -1) or at or past the end (for
            // example 18), returns null instead of throwing, so callers must null-check the
            // result, for example when looping until null to list all effects.
            return null;
        }
    }


    // Accessor for getting an effect pattern.
    public static String getEffectPattern(int index) {
        // Uses the same bounds rule as the name lookup but checks against effectPatterns.length.
        // Any index accepted by one accessor is accepted by the other only while the two arrays
        // keep equal lengths.
        if (index >= 0 && index < effectPatterns.length) {
            // Returns the stored constant string itself. The JSON spacing varies between entries
            // (tabs, two or four spaces, spaces before colons, keys in a different order), which
            // is harmless to a JSON parser but means callers should parse the string rather than
            // compare or search it as raw text. For example, index 7 gives twelve transient events
            // from RelativeTime 0 to 787 with falling intensities.
            return effectPatterns[index];
        } else {
            // Out-of-range indices give null here too, so a caller that passes the result straight
            // to a JSON parser or player must handle null first.
            return null;
        }
    }
}
