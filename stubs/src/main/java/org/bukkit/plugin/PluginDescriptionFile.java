// Stand-in for the game server's PluginDescriptionFile: a plug-in's plugin.yml (name, main, version, commands).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

    private final String name;
    private final String main;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> map = new Yaml().load(stream);
        // A missing name or main becomes the text "null" here, while the server rejects such a
        // plugin.yml with InvalidDescriptionException.
        name = String.valueOf(map.get("name"));
        main = String.valueOf(map.get("main"));
        Map<String, Object> declared = (Map<String, Object>) map.get("commands");
        if (declared != null) {
            for (Map.Entry<String, Object> command : declared.entrySet()) {
                commands.put(command.getKey(), command.getValue() == null ? Collections.<String, Object>emptyMap() : (Map<String, Object>) command.getValue());
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }

    @SuppressWarnings("unchecked")
    public List<String> getAliases(String command) {
        Object aliases = commands.get(command).get("aliases");
        return aliases instanceof List ? (List<String>) aliases : Collections.<String>emptyList();
    }
}
